/*
 * Binding for a rank tab whose root is its title TextView. With no variables or observed fields it
 * only tracks a pending pass: invalidateAll sets 0x1 and executeBindings clears it. The text
 * itself must be set through tabText.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds tab_rank: a rank tab, its title; no variable. */
public class TabRankBinding extends ViewDataBinding {
    public final TextView tabText;

    private long mDirtyFlags = -1;

    public TabRankBinding(DataBindingComponent bindingComponent, View root) {
        // One slot, no id map: the root view is tabText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private TabRankBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tabText = (TextView) bindings[0];
        this.tabText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing else runs: no expression is bound to tabText, so a rebind leaves whatever
            // text was set on it.
            mDirtyFlags = 0;
        }
    }
}
