/*
 * Holds the alert dialog's two buttons, content layout and scroll view, plus a public
 * DialogViewModel field. inflate builds the dialog_alert layout through
 * ViewDataBinding.inflateInternal, which returns the binding the data-binding mapper creates for
 * that layout, typed as this base class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.dialog.DialogViewModel;

import tech.telbebex.livechat.app.R;

/**
 * Base binding for the alert dialog, dialog_alert. Subclasses implement setViewModel to push a
 * DialogViewModel into the views.
 */
public abstract class DialogAlertBinding extends ViewDataBinding {

    // views
    public final Button btnCancel;
    public final Button btnConfirm;
    public final LinearLayout llContent;
    public final ScrollView svContent;

    // variables
    public DialogViewModel viewModel;

    public DialogAlertBinding(Object bindingComponent,
                         View root,
                         int localFieldCount,
                         Button btnCancel,
                         Button btnConfirm,
                         LinearLayout llContent,
                         ScrollView svContent) {
        super(bindingComponent, root, localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.llContent = llContent;
        this.svContent = svContent;
    }

    public abstract void setViewModel(DialogViewModel viewModel);

    /**
     * The return type is inferred from the generic inflateInternal, so the concrete binding is
     * handed back as a DialogAlertBinding.
     */
    public static DialogAlertBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root is returned detached. The
        // default binding component is used.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_alert, null, false, DataBindingUtil.getDefaultComponent());
    }
}
