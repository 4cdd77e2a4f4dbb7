/*
 * Abstract base for the notify screen's binding: it holds the DepositInfo model, the NotifyItem
 * and the NotifyActivity in nullable protected fields, and leaves each setter to a subclass. The
 * getters read only those fields, so they return whatever a subclass stored there, or null before
 * any set.
 */
package app.ui.binding;

import android.view.View;
import app.model.DepositInfo;
import tech.telbebex.livechat.app.other.NotifyActivity;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of activity_notify: the top bar, the alert settings shown (NotifyItem) and the screen.
 */
public abstract class NotifyBinding extends ViewDataBinding {
    @Nullable
    protected DepositInfo mModel;
    @Nullable
    protected NotifyActivity.NotifyItem mItem;
    @Nullable
    protected NotifyActivity mActivity;

    public NotifyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setModel(@Nullable DepositInfo model);

    @Nullable
    public DepositInfo getModel() {
        return mModel;
    }

    public abstract void setItem(@Nullable NotifyActivity.NotifyItem item);

    @Nullable
    public NotifyActivity.NotifyItem getItem() {
        return mItem;
    }

    public abstract void setActivity(@Nullable NotifyActivity activity);

    @Nullable
    public NotifyActivity getActivity() {
        return mActivity;
    }
}
