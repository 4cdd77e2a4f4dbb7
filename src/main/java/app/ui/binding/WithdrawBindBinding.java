/*
 * Declares the view references and bound variables of the withdraw-bind layout for a data-binding
 * subclass to fill in. The constructor first sets up the base ViewDataBinding with the root and
 * its local field count, then stores each view it is handed. The three bound variables can be read
 * through plain getters. They are written only through the abstract setters, so storing a value
 * and refreshing the expressions that use it are left to the subclass.
 */
package app.ui.binding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import app.model.DepositInfo;
import app.money.WithdrawBindViewModel;
import tech.telbebex.livechat.app.money.WithdrawBindActivity;

/**
 * Base of activity_withdraw_bind: the top bar (model), account and name with their underlines, the bind button.
 */
public abstract class WithdrawBindBinding extends ViewDataBinding {
    public final tech.telbebex.livechat.app.common.NavCommonLayout navLayout;
    public final android.widget.EditText etAccount;
    public final android.view.View vAccount;
    public final android.widget.EditText etName;
    public final android.view.View vName;
    public final android.widget.TextView photoText;
    public final android.widget.Button bindButton;
    /**
     * Read by the layout's expressions. Only the abstract setModel replaces it, so assigning the
     * field directly bypasses whatever the subclass does on a change.
     */
    protected DepositInfo model;
    protected WithdrawBindActivity activity;
    protected WithdrawBindViewModel viewModel;

    public WithdrawBindBinding(Object bindingComponent, View root, int localFieldCount, tech.telbebex.livechat.app.common.NavCommonLayout navLayout, android.widget.EditText etAccount, android.view.View vAccount, android.widget.EditText etName, android.view.View vName, android.widget.TextView photoText, android.widget.Button bindButton) {
        super(bindingComponent, root, localFieldCount);
        this.navLayout = navLayout;
        this.etAccount = etAccount;
        this.vAccount = vAccount;
        this.etName = etName;
        this.vName = vName;
        this.photoText = photoText;
        this.bindButton = bindButton;
    }

    public DepositInfo getModel() {
        return model;
    }

    public abstract void setModel(DepositInfo model);

    public WithdrawBindActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(WithdrawBindActivity activity);

    public WithdrawBindViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(WithdrawBindViewModel viewModel);
}
