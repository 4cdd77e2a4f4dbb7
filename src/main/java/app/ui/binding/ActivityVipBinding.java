/*
 * Drives a list page for plans using ListPageBinding's views and fields. The list info goes to the
 * navigation layout, and the list view model decides whether the empty text is gone; the action
 * button opens the deposit screen. Setters only set dirty bits. executeBindings takes a one-time
 * snapshot of the items LiveData, which is not observed, so new items toggle the empty text only
 * after setListViewModel or invalidateAll.
 */
package app.ui.binding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import app.databinding.callback.ClickListener;
import app.model.DepositInfo;
import app.money.ListViewModel;
import app.money.VipViewModel;
import app.util.ActivityLauncher;
import java.util.List;

/**
 * activity_vip: 12 listInfo, 41 listViewModel (the plans; the empty text shows without any). Dirty bits: 0x1 listInfo, 0x2 listViewModel, 0x4 all.
 */
public class ActivityVipBinding extends ListPageBinding implements ClickListener.ClickHandler {
    public long mDirtyFlags = -1L;
    public final tech.telbebex.livechat.app.common.NavCommonLayout navLayout;
    public final android.widget.TextView descText;

    public ActivityVipBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private ActivityVipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slots 6, 2, 4, 5 and 3 to the base class; slot 3 is also kept as descText, so
        // both names point at the same TextView.
        super(bindingComponent, root, 0, (android.widget.Button) bindings[6], (android.widget.ImageView) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[3]);
        this.navLayout = (tech.telbebex.livechat.app.common.NavCommonLayout) bindings[1];
        this.descText = (android.widget.TextView) bindings[3];
        for (Object view : bindings) ((View) view).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Attached once here rather than in executeBindings, so rebinds never replace it.
        actionButton.setOnClickListener(new ClickListener(this, 1));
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
        // Variable id 10 is the list info and 39 the list view model; any other id is refused.
        if (10 == variableId) {
            setListInfo((DepositInfo) variable);
            return true;
        }
        if (39 == variableId) {
            setListViewModel((ListViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setListInfo(DepositInfo listInfo) {
        this.mListInfo = listInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setListViewModel(ListViewModel listViewModel) {
        this.mListViewModel = listViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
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
        // Mask 0x5: list info or full rebind.
        if ((dirtyFlags & 0x5L) != 0) {
            navLayout.bind(mListInfo);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            List<VipViewModel> items = mListViewModel == null ? null : mListViewModel.getItems().getValue();
            // The flag is true only for a non-empty list. Example: a null view model, a null items
            // value or an empty list all pass false.
            VisibilityAdapters.setGone(emptyText, items != null && !items.isEmpty());
            // Rewritten with the same fixed text each time this block runs.
            descText.setText("开通VIP，尊享专属特权");
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Only source id 1 is wired; other ids are ignored.
        switch (sourceId) {
            case 1: {
                ActivityLauncher.INSTANCE.openDeposit(true);
                break;
            }
        }
    }
}
