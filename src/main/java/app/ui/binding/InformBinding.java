/*
 * Abstract base binding for the inform screen. The subclass passes in the list and the submit
 * button and implements the three setters. The top-bar model, the activity and the view model are
 * nullable protected fields whose getters return them as stored, so a caller must handle null
 * until a setter has run.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;
import app.model.DepositInfo;
import app.welcome.InformViewModel;
import tech.telbebex.livechat.app.other.InformActivity;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of activity_inform: the reason chips, the submit button, the top bar, the screen and its view model.
 */
public abstract class InformBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final Button submitButton;
    /**
     * Stays null until setModel stores a value, and a setter may store null again later.
     */
    @Nullable
    protected DepositInfo mModel;
    @Nullable
    protected InformActivity mActivity;
    @Nullable
    protected InformViewModel mViewModel;

    public InformBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, Button submitButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.submitButton = submitButton;
    }

    public abstract void setModel(@Nullable DepositInfo model);

    @Nullable
    public DepositInfo getModel() {
        return mModel;
    }

    public abstract void setActivity(@Nullable InformActivity activity);

    @Nullable
    public InformActivity getActivity() {
        return mActivity;
    }

    public abstract void setViewModel(@Nullable InformViewModel viewModel);

    @Nullable
    public InformViewModel getViewModel() {
        return mViewModel;
    }
}
