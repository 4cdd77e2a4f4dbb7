/*
 * Binds the bill screen's top bar to a DepositInfo. setInfo stores the value, marks bit 0x1 and
 * requests a rebind; executeBindings then passes the info to the nav layout's bind. The tab layout
 * and pager go to the superclass untouched. The constructor runs invalidateAll, so the first
 * rebind sets up the bar even before any info arrives.
 */
package app.ui.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import app.model.DepositInfo;
import tech.telbebex.livechat.app.common.NavCommonLayout;
import tech.telbebex.livechat.app.widget.EnhanceTabLayout;

/**
 * activity_bill: binds the top bar (12 info). Dirty bits: 0x1 info, 0x2 all.
 */
public class ActivityBillBinding extends BillBinding {
    /**
     * Starts as all ones, but the constructor's invalidateAll overwrites it with 0x2 before any
     * rebind runs.
     */
    public long mDirtyFlags = -1L;

    public ActivityBillBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ActivityBillBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (NavCommonLayout) bindings[1], (EnhanceTabLayout) bindings[2],
                (ViewPager) bindings[3]);
        // Clears the layout tag that mapBindings read on every mapped view, so each of the four
        // slots must hold a view.
        for (Object view : bindings) ((View) view).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        if (12 != variableId) return false;
        setInfo((DepositInfo) variable);
        return true;
    }

    @Override
    public void setInfo(DepositInfo info) {
        this.info = info;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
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
        // The mask 0x3 covers both bits, so a fresh setInfo (0x1) or a full invalidate (0x2)
        // rebinds the bar; a null info is passed on to bind as it is.
        if ((dirtyFlags & 0x3L) != 0) {
            navLayout.bind(info);
        }
    }
}
