/*
 * Holds the deposit screen's tabs, divider and pager, plus three variables in protected fields.
 * Alias methods map the names DepositActivity uses onto the abstract setters: setInfo forwards to
 * setDepositInfo and setListener forwards to setActivity. Both names therefore go through one
 * setter, and getInfo and getListener read the same fields. Every getter returns whatever the
 * subclass stored, or null before any set.
 */
package app.ui.binding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

import app.model.DepositInfo;
import app.money.DepositViewModel;
import tech.telbebex.livechat.app.money.DepositActivity;
import tech.telbebex.livechat.app.widget.AutoHeightViewPager;
import tech.telbebex.livechat.app.widget.EnhanceTabLayout;

/**
 * Base of activity_deposit: the category tabs and pages, and its variables under the names
 * DepositActivity uses (info is the top bar, listener the activity).
 */
public abstract class DepositBindingBase extends ViewDataBinding {
    public final EnhanceTabLayout tabs;
    public final View divider;
    public final AutoHeightViewPager vpDeposit;
    protected DepositActivity mActivity;
    protected DepositInfo mDepositInfo;
    protected DepositViewModel mViewModel;

    public DepositBindingBase(Object bindingComponent, View root, int localFieldCount, EnhanceTabLayout tabs, View divider,
            AutoHeightViewPager vpDeposit) {
        super(bindingComponent, root, localFieldCount);
        this.tabs = tabs;
        this.divider = divider;
        this.vpDeposit = vpDeposit;
    }

    public abstract void setDepositInfo(DepositInfo depositInfo);

    public abstract void setActivity(DepositActivity activity);

    public abstract void setViewModel(DepositViewModel viewModel);

    public DepositInfo getInfo() {
        return mDepositInfo;
    }

    /**
     * Delegates instead of assigning, so the abstract setter stays the single path that stores the
     * value.
     */
    public void setInfo(DepositInfo info) {
        setDepositInfo(info);
    }

    public DepositActivity getListener() {
        return mActivity;
    }

    public void setListener(DepositActivity listener) {
        setActivity(listener);
    }

    public DepositViewModel getViewModel() {
        return mViewModel;
    }
}
