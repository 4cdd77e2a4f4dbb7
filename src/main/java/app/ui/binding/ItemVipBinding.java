/*
 * Shows one VIP plan row with a buy button. setViewModel and setActivity store the plan and the
 * activity in fields of AbstractVipBinding, each marks its own dirty bit and asks for a rebind,
 * and executeBindings then writes the plan's name and price. The button's ClickListener routes
 * source id 1 back to onClick, which opens the deposit screen.
 */
package app.ui.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import app.databinding.callback.ClickListener;
import app.money.VipViewModel;
import app.util.ActivityLauncher;
import tech.telbebex.livechat.app.money.VipActivity;

/**
 * item_vip: 58 vipViewModel (the plan), 12 presenter (the activity); the button buys it on the deposit screen. Dirty bits: 0x1 plan, 0x2 activity, 0x4 all.
 */
public class ItemVipBinding extends AbstractVipBinding implements ClickListener.ClickHandler {
    /**
     * Starts with every bit set, so hasPendingBindings is true until the first pass; invalidateAll
     * narrows it to 0x4.
     */
    public long mDirtyFlags = -1L;
    public final android.widget.TextView nameText;
    public final android.widget.TextView priceText;
    public final android.widget.Button buyButton;

    public ItemVipBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: slot 1 is the image handed to AbstractVipBinding, and slots 2 to 4 are the
        // name, the price and the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private ItemVipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1]);
        this.nameText = (android.widget.TextView) bindings[2];
        this.priceText = (android.widget.TextView) bindings[3];
        this.buyButton = (android.widget.Button) bindings[4];
        // Clears the tag of every mapped view, including the image that the superclass holds.
        for (Object view : bindings) ((View) view).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The listener is attached once here, not in executeBindings, and passes source id 1 to
        // onClick.
        buyButton.setOnClickListener(new ClickListener(this, 1));
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    public boolean setVariable(int variableId, Object variable) {
        if (58 == variableId) {
            setViewModel((VipViewModel) variable);
            return true;
        }
        if (12 == variableId) {
            setActivity((VipActivity) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(VipViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    public void setActivity(VipActivity activity) {
        this.activity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the plan bit or the full bit (0x5) redraws; a new activity alone (0x2) changes
        // nothing on screen. A null plan leaves both texts as they were. For example, getDays() 30
        // and getPriceTip() "68" give the price text "30 68".
        if ((dirtyFlags & 0x5L) != 0 && viewModel != null) {
            nameText.setText(viewModel.getName());
            priceText.setText(viewModel.getDays() + " " + viewModel.getPriceTip());
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                // Reads neither the plan nor the activity, so every click opens the deposit screen
                // with true.
                ActivityLauncher.INSTANCE.openDeposit(true);
                break;
            }
        }
    }
}
