/*
 * Abstract binding whose only state is a Gift, which concrete subclasses set through setGift.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tech.telbebex.livechat.app.api.social.Gift;

public abstract class GiftItemBinding extends ViewDataBinding {
    public Gift mGift;
    public GiftItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setGift(Gift Gift);

}
