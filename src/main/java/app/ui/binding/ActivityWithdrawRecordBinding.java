/*
 * Binds the withdraw-record screen: the top bar gets the DepositInfo model, and a text view gets
 * the current user's earnings string. Each setter sets a dirty bit under the lock and requests a
 * rebind. executeBindings then takes and clears the bits in one locked step and refreshes only the
 * views whose bits are set. Bit 0x4 from invalidateAll is in both view masks, so the first pass
 * after construction fills every view.
 */
package app.ui.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import app.model.DepositInfo;
import app.money.WithdrawRecordViewModel;
import tech.telbebex.livechat.app.api.user.User;
import tech.telbebex.livechat.app.app.AppData;

/**
 * activity_withdraw_record: 46 model, 41 viewModel (the user's earnings). Dirty bits: 0x1 model, 0x2 viewModel, 0x4 all.
 */
public class ActivityWithdrawRecordBinding extends WithdrawRecordListBinding {
    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll replaces it with
     * 0x4.
     */
    public long mDirtyFlags = -1L;

    public ActivityWithdrawRecordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private ActivityWithdrawRecordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (tech.telbebex.livechat.app.common.NavCommonLayout) bindings[1], (android.widget.TextView) bindings[2], (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3], (androidx.recyclerview.widget.RecyclerView) bindings[4]);
        // Clears the tags that mapBindings used to locate each view before the root is tagged with
        // this binding.
        for (Object view : bindings) ((View) view).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is plain assignment, not OR, so bits left by earlier setters are replaced by
            // the single all-views bit.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 44 is the model and 39 the view model. Any other id returns false, which tells the
        // caller the variable was not taken.
        if (44 == variableId) {
            setModel((DepositInfo) variable);
            return true;
        }
        if (39 == variableId) {
            setViewModel((WithdrawRecordViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(DepositInfo model) {
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public void setViewModel(WithdrawRecordViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The 0x5 mask means model or all. After only setModel, for example, flags 0x1 rebind the
        // top bar and skip the earnings text, because 0x1 & 0x6 is 0.
        if ((dirtyFlags & 0x5L) != 0) {
            navLayout.bind(model);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The user is read from AppData on every rebind; the view model only decides whether
            // text appears. A null view model or no current user sets the text to null.
            User user = AppData.INSTANCE.getCurrentUser();
            earningsText.setText(viewModel == null || user == null ? null : "可提现收益：" + user.getProfitCoinStr());
        }
    }
}
