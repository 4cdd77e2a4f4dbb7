/*
 * Holds the bill screen's top bar, tab layout and pager, together with its one variable, info.
 * getInfo returns the protected info field, which a subclass's setInfo fills.
 */
package app.ui.binding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.model.DepositInfo;
import tech.telbebex.livechat.app.common.NavCommonLayout;
import tech.telbebex.livechat.app.widget.EnhanceTabLayout;

/**
 * Base of activity_bill: the top bar (info), the bill-type tabs and their pages.
 */
public abstract class BillBinding extends ViewDataBinding {
    public final NavCommonLayout navLayout;
    public final EnhanceTabLayout tabs;
    public final ViewPager vpBill;
    /**
     * Protected so a concrete setInfo can assign it; it is null until set.
     */
    protected DepositInfo info;

    public BillBinding(Object bindingComponent, View root, int localFieldCount, NavCommonLayout navLayout,
            EnhanceTabLayout tabs, ViewPager vpBill) {
        super(bindingComponent, root, localFieldCount);
        this.navLayout = navLayout;
        this.tabs = tabs;
        this.vpBill = vpBill;
    }

    public DepositInfo getInfo() {
        return info;
    }

    public abstract void setInfo(DepositInfo info);
}
