/*
 * Declares the view references and bound variables of the withdraw-record layout for a
 * data-binding subclass to fill in. The constructor passes the root and local field count to
 * ViewDataBinding and keeps the four views. The model and view model are read through getters, but
 * only the abstract setters replace them.
 */
package app.ui.binding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import app.model.DepositInfo;
import app.money.WithdrawRecordViewModel;

/**
 * Base of activity_withdraw_record: the top bar (model), the earnings, the records under pull to refresh.
 */
public abstract class WithdrawRecordListBinding extends ViewDataBinding {
    public final tech.telbebex.livechat.app.common.NavCommonLayout navLayout;
    public final android.widget.TextView earningsText;
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout srlWithdrawRecord;
    public final androidx.recyclerview.widget.RecyclerView rvWithdrawRecord;
    /**
     * The layout's expressions read it, and the subclass's setModel is the one path that changes
     * it.
     */
    protected DepositInfo model;
    protected WithdrawRecordViewModel viewModel;

    public WithdrawRecordListBinding(Object bindingComponent, View root, int localFieldCount, tech.telbebex.livechat.app.common.NavCommonLayout navLayout, android.widget.TextView earningsText, com.scwang.smart.refresh.layout.SmartRefreshLayout srlWithdrawRecord, androidx.recyclerview.widget.RecyclerView rvWithdrawRecord) {
        super(bindingComponent, root, localFieldCount);
        this.navLayout = navLayout;
        this.earningsText = earningsText;
        this.srlWithdrawRecord = srlWithdrawRecord;
        this.rvWithdrawRecord = rvWithdrawRecord;
    }

    public DepositInfo getModel() {
        return model;
    }

    public abstract void setModel(DepositInfo model);

    public WithdrawRecordViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(WithdrawRecordViewModel viewModel);
}
