/*
 * Concrete binding for the deposit tab with no variables. It maps two slots, hands slot 1's
 * RecyclerView to the DepositTabBinding base, and keeps only a dirty flag that invalidateAll sets
 * and executeBindings clears.
 */
package app.ui.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

/**
 * tab_deposit: no variables; DepositFragment fills the list.
 */
public class TabDepositBinding extends DepositTabBinding {
    public long mDirtyFlags = -1L;

    public TabDepositBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root; slot 1 is the tagged child, the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private TabDepositBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        // Clears the plain tag on both the root and the list; the keyed dataBinding tag set next
        // on the root is separate.
        for (Object view : bindings) ((View) view).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
