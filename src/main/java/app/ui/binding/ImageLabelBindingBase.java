/*
 * Abstract base binding for one share target. It adds only the public IconItem field and no
 * setter, so assigning the field schedules no rebind.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.social.ShareDialog;

/**
 * Binding of item_share, one share target: its icon and label.
 */
public abstract class ImageLabelBindingBase extends ViewDataBinding {
    public ShareDialog.IconItem mIconItem;

    public ImageLabelBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
