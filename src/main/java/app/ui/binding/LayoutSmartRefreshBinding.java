/*
 * Binds a pull-to-refresh list with no data: the root refresh layout and the list found by id are
 * handed to AbstractRefreshListBinding, with no empty view. A pass only clears the dirty flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import tech.telbebex.livechat.app.R;

/** Binds layout_smart_refresh: a list with pull to refresh (the views of AbstractRefreshListBinding); no variable. */
public class LayoutSmartRefreshBinding extends AbstractRefreshListBinding {
    /**
     * Gives the list view slot 1; slot 0 is the root refresh layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recycler_view, 1);
    }


    /** The refresh layout (refreshLayout) under the name the list screens use. */
    public final SmartRefreshLayout smartRefreshLayout;

    private long mDirtyFlags = -1;

    public LayoutSmartRefreshBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the refresh layout and the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private LayoutSmartRefreshBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Null is passed for the empty view, so the superclass gets none from this layout.
        super(bindingComponent, root, 0,
                (RecyclerView) bindings[1],
                (SmartRefreshLayout) bindings[0],
                null);
        // Clears the tag of the root refresh layout before setRootTag marks it as bound.
        this.refreshLayout.setTag(null);
        this.smartRefreshLayout = this.refreshLayout;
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
        // There is no variable, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to write; clearing the flags makes hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
}
