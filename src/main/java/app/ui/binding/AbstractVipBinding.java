/*
 * Base binding for the VIP screen. It carries a VipActivity and a VipViewModel as public mutable
 * fields, plus a final badge ImageView set at construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.money.VipViewModel;
import tech.telbebex.livechat.app.money.VipActivity;

public abstract class AbstractVipBinding extends ViewDataBinding {
    public VipActivity activity;
    public VipViewModel viewModel;
    public final ImageView badgeImage;

    public AbstractVipBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView badgeImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeImage = badgeImage;
    }
}
