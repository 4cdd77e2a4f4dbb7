/*
 * Binds one deposit option row: the background, name, paper tip, promotion, award, price tip and a
 * divider, all taken from the DepositItem variable. Setting the item sets bit 0x2 and requests a
 * rebind. executeBindings takes and clears the flags, reads each getter once into locals, works
 * out the visibility flags, and writes every view in one pass when bit 0x2 or 0x4 is set. Variable
 * 19 is accepted without setting any dirty bit, so it causes no rebind.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

import app.money.DepositFragment;
import app.util.StringUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;
import tech.telbebex.livechat.app.api.money.DepositItem;

/**
 * Binds one deposit option from DepositItem, which is set as variable 23. Dirty bits: 0x2 item,
 * 0x4 full invalidate.
 */
public class DepositItemBindingImpl extends DepositItemBinding {
    /**
     * The constructor sets this to -1, then invalidateAll replaces it with 0x4.
     */
    public long mDirtyFlags;
    public final LinearLayout mboundView0;
    public final LinearLayout layoutBackground;
    public final TextView nameText;
    public final TextView paperText;
    public final TextView promotionText;
    public final TextView awardText;
    public final TextView priceTipText;
    public final View dividerView;

    public DepositItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots, indexes 0 to 7. No view is found by id only.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }

    private DepositItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.layoutBackground = (LinearLayout) bindings[1];
        this.layoutBackground.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.paperText = (TextView) bindings[3];
        this.paperText.setTag(null);
        this.promotionText = (TextView) bindings[4];
        this.promotionText.setTag(null);
        this.awardText = (TextView) bindings[5];
        this.awardText.setTag(null);
        this.priceTipText = (TextView) bindings[6];
        this.priceTipText.setTag(null);
        this.dividerView = (View) bindings[7];
        this.dividerView.setTag(null);
        // Tags the root with this binding after every child view's mapping tag has been cleared.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies within the 0x6 mask that executeBindings tests, so a full invalidate
            // rebinds every view.
            mDirtyFlags = 0x4L;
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
        // A value passed as 19 is cast, so a wrong type throws. Otherwise it is not kept, and the
        // method still reports true.
        if (19 == variableId) {
            DepositFragment fragment = (DepositFragment) variable;
        } else if (23 == variableId) {
            depositItem = (DepositItem) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(23);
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
        DepositItem depositItem = this.depositItem;
        // promotion is assigned only from a non-null item. For a null item it keeps this null and
        // its label is hidden.
        String promotion = null;
        Drawable background = null;
        boolean hasPaper = false;
        // The 0x6 mask joins the item bit and the full-invalidate bit. Flags 0x2 give 0x2 and a
        // rebind; flags 0 give 0, and no view is written.
        long itemDirty = dirtyFlags & 0x6L;
        String awardStr;
        String paperTip;
        String priceTip;
        String name;
        boolean showPromotion;
        boolean showAward;
        boolean showLine;
        if (itemDirty != 0) {
            int paper;
            boolean hideLine;
            // A null item falls to defaults: no background, null texts, paper 0 and hideLine
            // false.
            if (depositItem != null) {
                background = depositItem.getBackground();
                paper = depositItem.getPaper();
                hideLine = depositItem.getHideLine();
                paperTip = depositItem.getPaperTip();
                name = depositItem.getName();
                priceTip = depositItem.getPriceTip();
                promotion = depositItem.getPromotion();
                awardStr = depositItem.getAwardStr();
            } else {
                background = null;
                paperTip = null;
                awardStr = null;
                name = null;
                priceTip = null;
                paper = 0;
                hideLine = false;
            }
            // Paper counts only above zero. Zero or a negative value hides paperText, although its
            // text is still set.
            if (paper > 0) {
                hasPaper = true;
            }
            // A null item gives hideLine false, so the divider is shown.
            showLine = !hideLine;
            boolean promotionEmpty = StringUtils.isEmpty(promotion);
            boolean awardEmpty = StringUtils.isEmpty(awardStr);
            // The promotion and award labels are shown only when StringUtils.isEmpty reports false
            // for their strings.
            showPromotion = !promotionEmpty;
            showAward = !awardEmpty;
        } else {
            // These defaults are never written to views, because the write block tests the same
            // mask. Java still needs the locals to be definitely assigned.
            promotion = null;
            paperTip = null;
            awardStr = null;
            name = null;
            priceTip = null;
            showPromotion = false;
            showLine = false;
            showAward = false;
        }
        // Every view is written together, so a new item also resets any text and visibility left
        // from the previous item.
        if (itemDirty != 0) {
            // A null background clears the layout's current background.
            this.layoutBackground.setBackground(background);
            TextViewBindingAdapter.setText(this.nameText, name);
            TextViewBindingAdapter.setText(this.paperText, paperTip);
            // Visibility follows the paper count, not paperTip. For example, paper 0 with a
            // non-empty tip sets the text but hides the view.
            VisibilityAdapters.setVisible(this.paperText, hasPaper);
            TextViewBindingAdapter.setText(this.promotionText, promotion);
            VisibilityAdapters.setVisible(this.promotionText, showPromotion);
            TextViewBindingAdapter.setText(this.awardText, awardStr);
            VisibilityAdapters.setVisible(this.awardText, showAward);
            TextViewBindingAdapter.setText(this.priceTipText, priceTip);
            // The divider shows exactly when the item's hideLine is false.
            VisibilityAdapters.setVisible(this.dividerView, showLine);
        }
    }
}
