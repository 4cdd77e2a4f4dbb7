/*
 * Maps the liver list layout onto the refresh-list views of RefreshListBinding, plus a root layout
 * and a background view, and binds no data to them. Views are found by id through sViewsWithIds
 * and passed to the superclass, and each pass only clears the dirty flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import tech.telbebex.livechat.app.R;

/** Binds layout_liver_list: the list views of RefreshListBinding and the background vBg; no variable. */
public class LayoutLiverListBinding extends RefreshListBinding {
    /**
     * Maps each view id to its slot in the mapBindings array; slot 0 is left for the root layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.v_bg, 1);
        sViewsWithIds.put(R.id.smart_refresh_layout, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.empty_view, 4);
    }

    public final RelativeLayout rootLayout;
    public final View vBg;

    private long mDirtyFlags = -1;

    public LayoutLiverListBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private LayoutLiverListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the list, the refresh layout and the empty view from slots 3, 2 and
        // 4, in that order.
        super(bindingComponent, root, 0,
                (RecyclerView) bindings[3],
                (SmartRefreshLayout) bindings[2],
                (View) bindings[4]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared here; the other views are found by id, not by tag.
        this.rootLayout.setTag(null);
        this.vBg = (View) bindings[1];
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
            mDirtyFlags = 0;
        }
    }
}
