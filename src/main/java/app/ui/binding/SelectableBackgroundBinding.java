/*
 * Sets one view's background from the selected flag of an ItemState. Storing variable 20 sets bit
 * 0x1 and invalidateAll sets bit 0x2. On either bit, executeBindings picks one of two drawables
 * and applies it to the view.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

import app.item.ItemState;

public class SelectableBackgroundBinding extends ItemBinding {
    public long mDirtyFlags;
    /**
     * Holds the view from slot 0 of the bindings array; this field, not the constructor argument
     * of the same name, receives the background.
     */
    public final View root;

    public SelectableBackgroundBinding(DataBindingComponent bindingComponent, View root) {
        // A single slot holds the bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private SelectableBackgroundBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mDirtyFlags = -1L;
        this.root = (View) bindings[0];
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (20 == variableId) {
            // The item may be null, and executeBindings then treats it as not selected.
            item = (ItemState) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(20);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemState item = this.item;
        boolean selected = false;
        Drawable background = null;
        long itemDirty = dirtyFlags & 0x3L;

        if (itemDirty != 0) {
            if (item != null) {
                // Reads the public selected field directly, and a null item keeps the default of
                // false.
                selected = item.selected;
            }
            if (itemDirty != 0) {
                if (selected) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // Uses the first resource when selected and the second otherwise, both loaded with the
            // bound view's context.
            background = AppCompatResources.getDrawable(this.root.getContext(), selected ? 2131165840 : 2131165839);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The background is set on every pass that has bit 0x1 or 0x2, even when the selection
            // has not changed.
            this.root.setBackground(background);
        }
    }
}
