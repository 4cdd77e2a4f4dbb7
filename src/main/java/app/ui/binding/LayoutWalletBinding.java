/*
 * Holds the view references for layout_wallet: the constructor finds the root and the coin text
 * view, and the binding takes no variables and observes no fields. Its dirty flag only records
 * that a pass is pending, set by invalidateAll and cleared by executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tech.telbebex.livechat.app.R;

/** Binds layout_wallet: the coin balance; no variable. */
public class LayoutWalletBinding extends ViewDataBinding {
    /**
     * Maps a view id to its slot in the mapBindings array; coin_text goes to slot 1, because slot
     * 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.coin_text, 1);
    }

    public final TextView coinText;

    private long mDirtyFlags = -1;

    public LayoutWalletBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 is the root and 1 is coin_text, found through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private LayoutWalletBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.coinText = (TextView) bindings[1];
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
            // Only clears the flag; with no variables there is no value to push into coinText.
            mDirtyFlags = 0;
        }
    }
}
