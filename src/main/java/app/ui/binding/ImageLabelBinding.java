/*
 * Binds an icon-and-label row to a ShareDialog.IconItem. setVariable stores the item under id 23,
 * marks bit 0x1 and requests a rebind. executeBindings then copies the item's icon resource and
 * label into the ImageView and TextView whenever that bit or the full-refresh bit 0x2 is set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.social.ShareDialog;

public class ImageLabelBinding extends ImageLabelBindingBase {

    /**
     * Replaced by 0x2 in the constructor's invalidateAll before the first pass.
     */
    public long mDirtyFlags = -1L;

    public final LinearLayout mboundView0;

    public final ImageView mboundView1;

    public final TextView mboundView2;

    public ImageLabelBinding(DataBindingComponent bindingComponent, View root) {
        // All three views are found by binding tag, so the id map is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ImageLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 0x2 alone is enough for a full pass, since the only mask used, 0x3,
            // includes it.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (23 == variableId) {
            this.mIconItem = (ShareDialog.IconItem) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(23);
            super.requestRebind();
        }
        else {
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String iconItemLabel = null;
        ShareDialog.IconItem iconItem = mIconItem;
        int iconItemIcon = 0;

        // With a null item, the ImageView is given resource id 0 and the TextView a null label.
        if ((dirtyFlags & 0x3L) != 0) {
                if (iconItem != null) {
                    // read iconItem.label
                    iconItemLabel = iconItem.label;
                    // read iconItem.icon
                    iconItemIcon = iconItem.icon;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setImageResource(iconItemIcon);
            TextViewBindingAdapter.setText(this.mboundView2, iconItemLabel);
        }
    }
    /* flag mapping
        flag 0 (0x1L): iconItem
        flag 1 (0x2L): null
    flag mapping end*/
}
