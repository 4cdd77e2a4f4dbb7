/*
 * Binding for one appointment picture. setVariable accepts id 3, stores the item, marks bit 1 and
 * requests a rebind, while invalidateAll marks bit 2. executeBindings takes and clears the bits
 * and, when either bit is set, loads the item's image into the view through ImageBindingAdapters
 * with the photo placeholder.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tech.telbebex.livechat.app.R;
import tech.telbebex.livechat.app.api.call.AppointItem;

/**
 * Binding for item_appoint_item: one picture of an appointment's strip (variable 3, the item).
 */
public class ItemAppointItemBinding extends ViewDataBinding {
    public final ImageView imageView;
    public AppointItem mItem;
    public long dirtyFlags = -1L;

    public ItemAppointItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemAppointItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.imageView = (ImageView) bindings[0];
        this.imageView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false and leave the item as it was. For id 3, a value of another type
        // throws at the cast, while null is stored as is.
        if (3 != variableId) return false;
        mItem = (AppointItem) variable;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Mask 3 runs this on either a full pass or a new item. A null item passes a null URL, so
        // the view shows the placeholder and drops any image still loading for it.
        if ((flags & 3L) != 0L) {
            ImageBindingAdapters.loadImage(imageView, mItem != null ? mItem.getImage() : null,
                    imageView.getContext().getDrawable(R.drawable.ic_photo_placeholder));
        }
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
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
