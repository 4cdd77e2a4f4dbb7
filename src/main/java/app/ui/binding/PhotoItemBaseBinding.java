/*
 * Abstract base that holds the photo row's three views, passed in by a subclass's constructor and
 * fixed after that, plus a public nullable Photo field with no setter here, so it is read and
 * written directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tech.telbebex.livechat.app.api.user.Photo;

/** Base of item_my_photo: one of my photos; the photo is set by setVariable. */
public abstract class PhotoItemBaseBinding extends ViewDataBinding {
    public final ImageView photoImage;
    public final View photoCover;
    public final View viewDivider;
    @Nullable
    public Photo photo;

    public PhotoItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView photoImage, View photoCover, View viewDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photoImage = photoImage;
        this.photoCover = photoCover;
        this.viewDivider = viewDivider;
    }
}
