/*
 * Holds the photo dialog's root frame and image view with no bound data, so the image is set by
 * the caller. The dirty flag exists only so hasPendingBindings reports true between invalidateAll
 * and the next executeBindings.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds dialog_my_photo: a dialog showing one of my photos; no variable. */
public class DialogMyPhotoBinding extends ViewDataBinding {
    public final FrameLayout rootLayout;
    public final ImageView photoImage;

    private long mDirtyFlags = -1;

    public DialogMyPhotoBinding(DataBindingComponent bindingComponent, View root) {
        // With a null id map, both views are found by their layout tags: slot 0 is the frame and
        // slot 1 is the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private DialogMyPhotoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.photoImage = (ImageView) bindings[1];
        this.photoImage.setTag(null);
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
            // Clearing the flag is the only work done; it ends the pending state that
            // hasPendingBindings reports.
            mDirtyFlags = 0;
        }
    }
}
