/*
 * Binds one Photo to a tile made of an image, a cover marker and a verifying label. setVariable
 * stores the photo and sets dirty bit 1, invalidateAll sets bit 2, and each schedules a rebind.
 * When either bit is set, executeBindings reads the photo's image URL, cover flag and state and
 * pushes them to the three views. A null photo binds as no URL, not a cover, and state 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

import app.util.StringUtils;
import tech.telbebex.livechat.app.api.user.Photo;

public class PhotoItemBinding extends PhotoItemBaseBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();
    public final LinearLayout rootLayout;
    public final ImageView coverImage;
    public final TextView verifyingText;
    public long dirtyFlags;

    static {
        // The values 4 and 5 are bindings slots, which the private constructor passes to the base
        // class as its two extra views.
        viewIds.put(2131231557, 4);
        viewIds.put(2131231386, 5);
    }

    public PhotoItemBinding(DataBindingComponent e, View view) {
        this(e, view, mapBindings(e, view, 6, null, viewIds));
    }

    private PhotoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView)bindings[1],
                (View)bindings[5], (View)bindings[4]);
        // This -1L is overwritten with 2 by invalidateAll. Bit 2 alone satisfies the 0x3 mask, so
        // the first pass binds every view.
        this.dirtyFlags = -1L;
        this.photoImage.setTag(null);
        this.rootLayout = ((LinearLayout)bindings[0]);
        this.rootLayout.setTag(null);
        this.coverImage = ((ImageView)bindings[2]);
        this.coverImage.setTag(null);
        this.verifyingText = ((TextView)bindings[3]);
        this.verifyingText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 30 is taken, storing the Photo; any other id leaves everything unchanged and
        // returns false.
        if (30 == variableId) {
            this.photo = (Photo) variable;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            notifyPropertyChanged(30);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags under the same lock setVariable uses means a change marked
        // during binding stays pending for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String imageUrl = null;

        Photo item = this.photo;

        boolean showVerifying = false;

        long photoFlags = dirtyFlags & 0x3;

        boolean verifying;
        boolean notCover;

        if (photoFlags != 0) {
            boolean isCover;
            int verifyState;
            if (item != null) {
                isCover = item.getCover();

                imageUrl = item.getImageUrl();

                verifyState = item.getState();
            } else {
                imageUrl = null;
                isCover = false;
                verifyState = 0;
            }

            notCover = !isCover;

            // state 1 marks a photo still under review
            verifying = verifyState == 1;

            // Bit 0x8 records that the photo is verifying, so the URL check below runs only in
            // that case.
            if (photoFlags != 0) {
                if (verifying) {
                    dirtyFlags |= 0x8;
                } else {
                    dirtyFlags |= 0x4;
                }
            }
        } else {
            notCover = false;
            verifying = false;
        }

        boolean hasImage = (dirtyFlags & 0x8) != 0 ? !StringUtils.isEmpty(imageUrl) : false;

        long bindFlags = dirtyFlags & 0x3;

        // showVerifying ends true only when the state is 1 and the URL is non-empty. For example,
        // state 1 with an empty URL gives false, and state 0 with any URL gives false.
        if (bindFlags != 0 && verifying) {
            showVerifying = hasImage;
        }

        if (bindFlags != 0) {
            ImageView photoImage = this.photoImage;
            // A drawable fetched from resources is passed as the third argument alongside the URL,
            // which is null when the photo is null.
            ImageBindingAdapters.loadImage(photoImage, imageUrl, AppCompatResources.getDrawable(photoImage.getContext(), 2131165945));

            VisibilityAdapters.setVisible(this.coverImage, notCover);
            VisibilityAdapters.setGone(this.verifyingText, showVerifying);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
