/*
 * Keeps one gift-panel cell in step with a Gift and the GiftDialog that holds the selection.
 * Setting either variable sets a dirty bit and requests a rebind. executeBindings later copies the
 * gift's name and price into the text views. It also colours the root when this gift is the very
 * object the dialog reports as selected. mDirtyFlags is shared by the setters and the binding pass
 * and is only touched under the object's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.social.gift.GiftDialog;
import tech.telbebex.livechat.app.R;
import tech.telbebex.livechat.app.api.social.Gift;

/**
 * A gift of the gift panel (item_gift): its name and price, highlighted when chosen. Variables:
 * item (20, the gift), activity (19, the panel). Dirty bits: 0x1 gift, 0x2 panel, 0x4 all.
 */
public class ItemGiftBinding extends GiftItemBinding {
    /**
     * Maps layout ids to slots in the array that mapBindings fills; slot 0 is the root, so the
     * three child views take slots 1 to 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_gift, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_price, 3);
    }

    public final View itemRoot;
    public final ImageView ivGift;
    public final TextView tvName;
    public final TextView tvPrice;
    protected GiftDialog dialog;
    /**
     * Starts with every bit set, so a binding is pending even before the constructor's
     * invalidateAll narrows it to the full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public ItemGiftBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemGiftBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.itemRoot = (View) bindings[0];
        this.itemRoot.setTag(null);
        ivGift = (ImageView) bindings[1];
        tvName = (TextView) bindings[2];
        tvPrice = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setGift(Gift gift) {
        this.mGift = gift;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 20) {
            setGift((Gift) variable);
        } else if (variableId == 19) {
            // The dialog is read only inside executeBindings, so a new dialog takes effect only
            // after the rebind requested below.
            this.dialog = (GiftDialog) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(19);
            super.requestRebind();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, because any non-zero value already makes executeBindings
            // redo every view.
            mDirtyFlags = 0x4L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under the lock means a setter running during the pass leaves a
            // fresh bit, which brings another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Gift gift = mGift;
        // Any bit (gift, dialog or full) redraws all three properties; with a null gift both texts
        // are cleared and the background is reset to 0.
        if (dirtyFlags != 0) {
            tvName.setText(gift != null ? gift.getName() : null);
            tvPrice.setText(gift != null ? gift.getPrice() + "金币" : null);
            // Selection is checked by reference: an equal but distinct Gift instance returned by
            // dialog.getSelected() is not highlighted.
            itemRoot.setBackgroundColor(dialog != null && gift != null && gift == dialog.getSelected() ? 0x33FF4081 : 0);
        }
    }
}
