// Binding of nav_common, the top bar: NavBindingAdapter shows its DepositInfo (variable 12 presenter) on the NavCommonLayout.
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.DepositInfo;
import tech.telbebex.livechat.app.common.NavCommonLayout;

public class NavCommonBinding extends ViewDataBinding {
    public final NavCommonLayout navLayout;
    protected DepositInfo presenter;
    private long dirtyFlags = -1L;

    public NavCommonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // With one slot and no id map, slot 0 is the root, so navLayout is the layout root itself.
        navLayout = (NavCommonLayout) mapBindings(bindingComponent, root, 1, null, null)[0];
        // Clears the view's plain tag; the binding is stored under the separate dataBinding key on
        // the next line, which this does not touch.
        navLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    public void setPresenter(DepositInfo presenter) {
        // Any new presenter, null included, requests a full rebind through invalidateAll rather
        // than a property notification.
        this.presenter = presenter;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 12 is accepted; any other id returns false and leaves presenter unchanged.
        if (12 != variableId) return false;
        setPresenter((DepositInfo) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // Runs on every pass without checking the flags, so each rebind reapplies the current
        // presenter, null included.
        NavBindingAdapter.bind(navLayout, presenter);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
