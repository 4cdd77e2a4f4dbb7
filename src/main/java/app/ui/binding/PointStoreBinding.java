/*
 * Abstract base for the point store screen: a subclass's constructor hands in the top bar, the
 * points text, the item list and the exchange button, which stay fixed. The DepositInfo, the
 * PointStoreActivity listener and the PointStoreViewModel are held in protected fields. Getters
 * return those fields directly, so each is null until a subclass's setter stores a value; the
 * setters themselves are left abstract.
 */
package app.ui.binding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import app.model.DepositInfo;
import app.money.PointStoreViewModel;
import tech.telbebex.livechat.app.money.PointStoreActivity;

/**
 * Base of activity_point_store: the top bar (info), the user's points, the items and the exchange button.
 */
public abstract class PointStoreBinding extends ViewDataBinding {
    public final tech.telbebex.livechat.app.common.NavCommonLayout navLayout;
    public final android.widget.TextView pointText;
    public final androidx.recyclerview.widget.RecyclerView rvPointItem;
    public final android.widget.Button exchangeButton;
    /**
     * Protected, so outside code changes these three only through the abstract setters.
     */
    protected DepositInfo info;
    protected PointStoreActivity listener;
    protected PointStoreViewModel viewModel;

    public PointStoreBinding(Object bindingComponent, View root, int localFieldCount, tech.telbebex.livechat.app.common.NavCommonLayout navLayout, android.widget.TextView pointText, androidx.recyclerview.widget.RecyclerView rvPointItem, android.widget.Button exchangeButton) {
        super(bindingComponent, root, localFieldCount);
        this.navLayout = navLayout;
        this.pointText = pointText;
        this.rvPointItem = rvPointItem;
        this.exchangeButton = exchangeButton;
    }

    public DepositInfo getInfo() {
        return info;
    }

    public abstract void setInfo(DepositInfo info);

    public PointStoreActivity getListener() {
        return listener;
    }

    public abstract void setListener(PointStoreActivity listener);

    public PointStoreViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(PointStoreViewModel viewModel);
}
