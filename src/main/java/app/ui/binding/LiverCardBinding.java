/*
 * Binds a card to a Liver: its cover image, service icon, service text, nickname and formatted
 * price. setLiver stores the value, marks bit 1 and requests a rebind. executeBindings then reads
 * every field at once and writes all five views whenever that bit or the full-refresh bit 2 is
 * set. Tapping mboundView1 opens the liver's user home through ActivityLauncher, using the liver
 * read at click time.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import tech.telbebex.livechat.app.api.liver.Liver;
import tech.telbebex.livechat.app.app.AppData;
import app.databinding.callback.ClickListener;
import app.util.ActivityLauncher;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * 主播卡片
 */
public class LiverCardBinding extends ItemLiverBinding implements ClickListener.ClickHandler {
    /**
     * The only click callback, attached to mboundView1. onClick does not check its id of 1.
     */
    public final View.OnClickListener mCallback5;
    /**
     * Replaced by 2 in the constructor's invalidateAll. The value 2 alone satisfies both masks 0x3
     * and 0x2, so the first pass sets everything.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mboundView0;
    public final RelativeLayout mboundView1;
    public final View mboundView3;
    public final TextView mboundView4;
    public final TextView mboundView5;
    public final TextView mboundView6;

    public LiverCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private LiverCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the cover ImageView held by the base class, which is why its tag is cleared
        // through coverView.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
        );
        this.coverView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        this.mCallback5 = new ClickListener(this, 1);
        // Called after mCallback5 exists, because the first pass attaches it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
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
        if (24 == variableId) {
            setLiver((Liver) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLiver(Liver Liver) {
        this.mLiver = Liver;
        synchronized (this) {
            // Bit 1 is only in mask 0x3, so a new liver updates the five views but leaves the
            // click listener alone.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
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
        String liverServiceStr = null;
        String liverNickname = null;
        String stringUtilsFormatPriceLiverPriceL = null;
        int liverPrice = 0;
        Liver liver = mLiver;
        String liverCover = null;
        Drawable liverServiceIcon = null;

        // Mask 0x3 covers the liver bit and full refresh. formatPrice runs even for a null liver,
        // so an empty card shows the formatted price 0, while the other texts and the cover URL
        // are null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (liver != null) {
                    // read liver.serviceStr
                    liverServiceStr = liver.getServiceStr();
                    // read liver.price
                    liverPrice = liver.getPrice();
                    // read liver.nickname
                    liverNickname = liver.getNickname();
                    // read liver.cover
                    liverCover = liver.getCover();
                    // read liver.serviceIcon
                    liverServiceIcon = liver.getServiceIcon();
                }

                // read AppData.formatPrice(liver.price)
                stringUtilsFormatPriceLiverPriceL = AppData.formatPrice(liverPrice);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The cover is loaded from its URL with null as the third argument.
            ImageBindingAdapters.loadImage(this.coverView, liverCover, null);
            // The service icon becomes the background of mboundView3, or null when no liver is
            // set.
            this.mboundView3.setBackground(liverServiceIcon);
            TextViewBindingAdapter.setText(this.mboundView4, liverServiceStr);
            TextViewBindingAdapter.setText(this.mboundView5, liverNickname);
            TextViewBindingAdapter.setText(this.mboundView6, stringUtilsFormatPriceLiverPriceL);
        }
        // Bit 2 comes only from invalidateAll, so the listener is attached once.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback5);
        }
    }

    /**
     * There is only one callback, so nothing switches on sourceId. mLiver is read once into a
     * local, so the null check and openUserHome see the same reference, and a tap with no liver
     * does nothing.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // liver
        Liver liver = mLiver;
        // liver != null
        boolean liverJavaLangObjectNull = false;

        liverJavaLangObjectNull = (liver) != (null);
        if (liverJavaLangObjectNull) {
            ActivityLauncher.openUserHome(liver.getId());
        }
    }
    /* flag mapping
        flag 0 (0x1L): liver
        flag 1 (0x2L): null
    flag mapping end*/
}
