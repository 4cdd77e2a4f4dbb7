/*
 * Shows one point-store row: its name, its point tip, a divider and a background that marks the
 * selected row. setPointItem and setListener each set a dirty bit and request a rebind.
 * executeBindings reads the pointItem field declared in PointItemBinding and applies all four view
 * properties together.
 */
package app.ui.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import tech.telbebex.livechat.app.api.money.PointItem;
import tech.telbebex.livechat.app.money.PointStoreActivity;

/**
 * item_point_item: 20 item, 56 listener; the selected row is highlighted and its divider hidden with hideLine. Dirty bits: 0x1 item, 0x2 listener, 0x4 all.
 */
public class ItemPointItemBinding extends PointItemBinding {
    /**
     * Starts at all ones, so a pass is pending from construction until invalidateAll narrows it to
     * 0x4.
     */
    public long mDirtyFlags = -1L;
    protected PointStoreActivity listener;
    public final android.widget.TextView nameText;
    public final android.widget.TextView pointText;
    public final android.view.View divider;

    public ItemPointItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots with no id map: the root in slot 0 and three tagged child views in the order
        // the constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemPointItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.nameText = (android.widget.TextView) bindings[1];
        this.pointText = (android.widget.TextView) bindings[2];
        this.divider = (android.view.View) bindings[3];
        // Clears the layout tag on every mapped view, root included, after mapBindings has used
        // it.
        for (Object view : bindings) ((View) view).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        if (20 == variableId) {
            setPointItem((PointItem) variable);
            return true;
        }
        if (56 == variableId) {
            setListener((PointStoreActivity) variable);
            return true;
        }
        return false;
    }

    public void setPointItem(PointItem pointItem) {
        this.pointItem = pointItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    public void setListener(PointStoreActivity listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(56);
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
        // Example: setListener alone leaves 0x2, which misses the 0x5 mask, so no view changes;
        // setPointItem gives 0x1 and redraws. A null item skips the update.
        if ((dirtyFlags & 0x5L) != 0 && pointItem != null) {
            nameText.setText(pointItem.getName());
            pointText.setText(pointItem.getPointTip());
            // A true hideLine hides the divider through setGone.
            VisibilityAdapters.setGone(divider, pointItem.getHideLine());
            // Selected rows get a tinted opaque colour, all others opaque white.
            getRoot().setBackgroundColor(pointItem.getSelected() ? 0xFFFFE4EC : 0xFFFFFFFF);
        }
    }
}
