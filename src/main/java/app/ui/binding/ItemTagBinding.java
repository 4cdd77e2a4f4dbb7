/*
 * Shows one selectable chip: setItem stores an ItemInfo under variable id 42, marks bit 0x1 and
 * asks for a rebind. The next pass of executeBindings writes the item's name, selected state and
 * background color to the single text view. Bit 0x2 is the full-rebind bit that invalidateAll
 * sets.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import android.widget.TextView;
import app.model.ItemInfo;

/**
 * Binds item_tag: one report reason chip (42), drawn as selected or not.
 */
public class ItemTagBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Stays empty, so no view is looked up by id; nameText comes from slot 0 of the mapBindings
     * result.
     */
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    static {
    }
    public final TextView nameText;
    @Nullable
    private ItemInfo mItem;
    /**
     * Starts with every bit set, so a pass is pending until the constructor's invalidateAll
     * narrows it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemTagBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewIdMap));
    }

    private ItemTagBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.nameText = (TextView) bindings[0];
        this.nameText.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 42 is the item; any other id is refused with false.
        if (42 == variableId) {
            setItem((ItemInfo) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setItem(@Nullable ItemInfo item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(42);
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
        ItemInfo item = mItem;
        // Either bit (0x3) triggers the write, and a null item writes nothing, so the chip keeps
        // what it last showed. For example, selected true gives setSelected(true) and
        // chip_selected as the background; false gives chip_normal.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, item.getName());
            this.nameText.setSelected(item.getSelected());
            this.nameText.setBackgroundColor(getColorFromResource(this.nameText, item.getSelected() ? tech.telbebex.livechat.app.R.color.chip_selected : tech.telbebex.livechat.app.R.color.chip_normal));
        }
    }
}
