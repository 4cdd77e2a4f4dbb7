/*
 * Shows one picture string set as variable 20. A value starting with a slash is read from the file
 * system with BitmapFactory, and any other value goes to ImageBindingAdapters.loadImage with a
 * placeholder. setVariable stores the string and sets bit 1, invalidateAll sets bit 2, and
 * executeBindings snapshots and clears the bits under the lock before loading.
 */
package app.ui.binding;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tech.telbebex.livechat.app.R;

/**
 * Binding of item_dynamic_pic: one picture of a post (variable 20), a file picked on this device
 * (an absolute path) or an uploaded picture's key.
 */
public class ItemDynamicPicBinding extends ViewDataBinding {
    public final ImageView imageView;
    public String mItem;
    /**
     * Bit 1 marks a new item and bit 2 a full invalidate. The field starts as all ones until the
     * constructor replaces it with 2.
     */
    public long dirtyFlags = -1L;

    public ItemDynamicPicBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemDynamicPicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.imageView = (ImageView) bindings[0];
        this.imageView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (20 != variableId) return false;
        mItem = (String) variable;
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
        // Returns without loading when neither bit is set.
        if ((flags & 3L) == 0L) return;
        String item = mItem;
        // Only a leading slash counts as a local path: /sdcard/a.jpg is decoded here, while a.jpg
        // or an http link goes to the loader. A null item also goes to the loader.
        if (item != null && item.startsWith("/")) {
            // Decodes on the calling thread; a failed decode gives null, which setImageBitmap
            // shows as no image.
            imageView.setImageBitmap(BitmapFactory.decodeFile(item));
        } else {
            ImageBindingAdapters.loadImage(imageView, item, imageView.getContext().getDrawable(R.drawable.ic_photo_placeholder));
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
            // Plain assignment drops a pending bit 1, but bit 2 alone still passes the mask and
            // reloads the item.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
