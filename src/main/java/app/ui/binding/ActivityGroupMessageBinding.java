package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.callback.ClickListener;
import app.model.DepositInfo;
import app.util.ActivityTracker;
import tech.telbebex.livechat.app.R;

/**
 * The group notices (activity_group_message): the top bar (topBar, 12: title, back, the right text
 * and its action) over a pull-to-refresh list (refreshLayout). Dirty bits: 0x1 topBar, 0x2 all.
 */
public class ActivityGroupMessageBinding extends ViewDataBinding implements ClickListener.ClickHandler {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_right, 3);
        sViewsWithIds.put(R.id.layout_refresh, 4);
    }

    public final ImageView ivBack;
    public final TextView tvTitle;
    public final TextView tvRight;
    public final LayoutSmartRefreshBinding refreshLayout;
    protected DepositInfo topBar;
    private long mDirtyFlags = -1L;

    public ActivityGroupMessageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ActivityGroupMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ivBack = (ImageView) bindings[1];
        tvTitle = (TextView) bindings[2];
        tvRight = (TextView) bindings[3];
        refreshLayout = new LayoutSmartRefreshBinding(bindingComponent, (View) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        ivBack.setOnClickListener(new ClickListener(this, 1));
        tvRight.setOnClickListener(new ClickListener(this, 2));
        invalidateAll();
    }

    public DepositInfo getTopBar() {
        return topBar;
    }

    public void setTopBar(DepositInfo topBar) {
        this.topBar = topBar;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 12) return false;
        setTopBar((DepositInfo) variable);
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if (dirtyFlags != 0) {
            DepositInfo topBar = this.topBar;
            String rightText = topBar != null ? topBar.getRightText() : null;
            tvTitle.setText(topBar != null ? topBar.getTitle() : null);
            tvRight.setText(rightText);
            tvRight.setVisibility(rightText != null ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        if (sourceId == 1) {
            if (ActivityTracker.getCurrentActivity() != null) ActivityTracker.getCurrentActivity().finish();
        } else if (topBar != null && topBar.getRightAction() != null) {
            topBar.getRightAction().invoke();
        }
    }
}
