/*
 * Declares the views and the two variables of the user-home menu binding, and leaves the setters
 * to the subclass. The constructor only stores the views it is handed, in an argument order the
 * subclass must match. inflate creates the concrete binding through DataBindingUtil from the
 * dialog_complaint layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.user.UserHomeUiState;
import tech.telbebex.livechat.app.R;
import tech.telbebex.livechat.app.user.UserHomeActivity;

/** Base of DialogComplaintBindingImpl (dialog_complaint, the user home's menu): its rows, and activity (19) and viewModel (41). */
public abstract class DialogComplaintBinding extends ViewDataBinding {
    public final LinearLayout backLayout;
    public final LinearLayout layout;
    public final LinearLayout chatLayout;
    public final LinearLayout shareLayout;
    public final LinearLayout followLayout;
    public final TextView nameText;
    public final View followTipLayout;
    public final View chatTipLayout;

    protected UserHomeActivity activity;
    protected UserHomeUiState viewModel;

    /**
     * Takes the views in a fixed order. The subclass passes them from its bindings array by slot,
     * so argument order and slot order must agree.
     */
    protected DialogComplaintBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout backLayout, LinearLayout layout, LinearLayout chatLayout, LinearLayout shareLayout,
            LinearLayout followLayout, TextView nameText, View followTipLayout, View chatTipLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backLayout = backLayout;
        this.layout = layout;
        this.chatLayout = chatLayout;
        this.shareLayout = shareLayout;
        this.followLayout = followLayout;
        this.nameText = nameText;
        this.followTipLayout = followTipLayout;
        this.chatTipLayout = chatTipLayout;
    }

    public abstract void setActivity(UserHomeActivity activity);

    public abstract void setViewModel(UserHomeUiState viewModel);

    /**
     * Inflates with no parent and without attaching, so the caller places the returned root view
     * itself.
     */
    public static DialogComplaintBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_complaint, null, false);
    }
}
