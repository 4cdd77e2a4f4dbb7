/*
 * Holds the blacklist screen's included refresh layout binding and a nullable DepositInfo model.
 * setModel is left to a subclass, and getModel returns the protected field, which may be null.
 */
package app.ui.binding;

import android.view.View;
import app.model.DepositInfo;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of activity_black_list: the top bar over the included pull-to-refresh list.
 */
public abstract class BlacklistBinding extends ViewDataBinding {
    public final LayoutSmartRefreshBinding refreshLayout;
    @Nullable
    protected DepositInfo mModel;

    public BlacklistBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutSmartRefreshBinding refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
    }

    public abstract void setModel(@Nullable DepositInfo model);

    @Nullable
    public DepositInfo getModel() {
        return mModel;
    }
}
