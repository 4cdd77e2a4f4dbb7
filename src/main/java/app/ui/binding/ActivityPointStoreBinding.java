/*
 * Binds the point store screen from three variables: a DepositInfo for the nav bar, the activity
 * as listener, and a view model for the points shown and the exchange. The views come from the
 * superclass, which receives them from the bindings array. executeBindings fills the nav bar and
 * the points text according to the dirty bits. The exchange button's click reaches the view model
 * through onClick.
 */
package app.ui.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import app.databinding.callback.ClickListener;
import app.model.DepositInfo;
import app.money.PointStoreViewModel;
import tech.telbebex.livechat.app.money.PointStoreActivity;

/**
 * activity_point_store: 12 info, 56 listener, 41 viewModel (the points shown, the exchange). Dirty bits: 0x1 info, 0x2 listener, 0x4 viewModel, 0x8 all.
 */
public class ActivityPointStoreBinding extends PointStoreBinding implements ClickListener.ClickHandler {
    /**
     * The initial -1 is replaced by the 0x8 that invalidateAll sets in the constructor.
     */
    public long mDirtyFlags = -1L;

    public ActivityPointStoreBinding(DataBindingComponent bindingComponent, View root) {
        // No id map is passed, so all 5 slots come from layout tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private ActivityPointStoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (tech.telbebex.livechat.app.common.NavCommonLayout) bindings[1], (android.widget.TextView) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[3], (android.widget.Button) bindings[4]);
        // Every mapped view, the root included, loses its binding tag, so each slot of the array
        // must hold a view.
        for (Object view : bindings) ((View) view).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The listener is set once here, not in executeBindings, and reads the view model only
        // when the button is clicked.
        exchangeButton.setOnClickListener(new ClickListener(this, 1));
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
        // Variable ids here are 10 info, 54 listener and 39 viewModel; any other id returns false.
        if (10 == variableId) {
            setInfo((DepositInfo) variable);
            return true;
        }
        if (54 == variableId) {
            setListener((PointStoreActivity) variable);
            return true;
        }
        if (39 == variableId) {
            setViewModel((PointStoreViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setInfo(DepositInfo info) {
        // The listener setter sets bit 0x2, which no view reads in executeBindings; it only stores
        // the activity.
        this.info = info;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setListener(PointStoreActivity listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public void setViewModel(PointStoreViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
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
        // 0x9 is the info bit 0x1 or the invalidate-all bit 0x8; the nav layout is bound even when
        // info is null.
        if ((dirtyFlags & 0x9L) != 0) {
            navLayout.bind(info);
        }
        // 0xc is the view model bit 0x4 or 0x8; without a view model the points text keeps its
        // layout text.
        if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
            // The fixed label prefix is followed by the point count of the view model's user.
            pointText.setText("我的积分：" + viewModel.getUser().getPoint());
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                PointStoreViewModel viewModel = this.viewModel;
                // With no view model bound the click does nothing.
                if (viewModel != null) viewModel.exchange();
                break;
            }
        }
    }
}
