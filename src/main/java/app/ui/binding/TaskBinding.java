/*
 * Binds a task screen layout to a TaskViewModel, whose user's paper and point values fill two
 * TextViews, and to a DepositInfo passed to the NavCommonLayout. It also wires the submit button
 * to open a task. Setters store a value, set a dirty bit and request a rebind; executeBindings
 * takes and clears the bits under the lock and updates only the affected views. The click listener
 * is created once in the constructor and attached only on a full rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.databinding.callback.ClickListener;
import app.model.DepositInfo;
import app.money.TaskViewModel;
import app.util.TaskUtils;
import tech.telbebex.livechat.app.common.NavCommonLayout;
import tech.telbebex.livechat.app.money.TaskActivity;

/**
 * Binds the task screen; the one click listener routes to onClick.
 */
public class TaskBinding extends ShareListBinding implements ClickListener.ClickHandler {
    /**
     * Maps one view that has no binding expressions to slot 5, the RecyclerView handed to the
     * superclass.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Bits: 2 task model, 4 nav data, 8 everything
    public long dirtyFlags = -1L;
    public final LinearLayout container;
    public final NavCommonLayout navLayout;
    public final TextView paperCountText;
    public final TextView pointCountText;
    public final Button submitButton;
    public final View.OnClickListener mListener;

    static {
        sViewsWithIds.put(2131231316, 5);
    }

    public TaskBinding(DataBindingComponent bindingComponent, View view) {
        // Asks for six slots: 0 to 4 are the tagged views, and 5 is filled from sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
    }

    // Receives the views mapped once from the layout
    private TaskBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (RecyclerView) objects[5]);
        this.container = (LinearLayout) objects[0];
        this.container.setTag(null);
        this.navLayout = (NavCommonLayout) objects[1];
        this.navLayout.setTag(null);
        this.paperCountText = (TextView) objects[2];
        this.paperCountText.setTag(null);
        this.pointCountText = (TextView) objects[3];
        this.pointCountText.setTag(null);
        this.submitButton = (Button) objects[4];
        this.submitButton.setTag(null);
        // Storing this binding under the library's dataBinding id lets the library find the
        // binding again from the root view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Listener id 1; onClick ignores both the id and the view, so every click calls
        // TaskUtils.openTask(true).
        this.mListener = new ClickListener(this, 1);
        // Resets the flags from all bits set to bit 8, so the first pass sets the texts, binds the
        // nav layout and attaches the click listener.
        invalidateAll();
    }

    @Override
    public final void onClick(int listenerId, View view) {
        TaskUtils.openTask(true);
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            // Copying and zeroing the flags under the lock keeps bits set by a concurrent setter
            // for the next pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        TaskViewModel taskModel = this.listItem;
        DepositInfo itemModel = this.dataItem;
        String pointStr = null;
        // Example: after only setListItem, flags is 2, so modelDirty is 2 and the texts update,
        // while 0xc & 2 is 0 and the nav layout is skipped.
        long modelDirty = 0xaL & flags;
        String paperStr;
        // A null model leaves both strings null, so the two texts are cleared rather than showing
        // zero.
        if (modelDirty != 0L && taskModel != null) {
            paperStr = String.valueOf(taskModel.getUser().getPaper());
            pointStr = String.valueOf(taskModel.getUser().getPoint());
        } else {
            paperStr = null;
        }
        if ((0xcL & flags) != 0L) {
            this.navLayout.bind(itemModel);
        }
        if (modelDirty != 0L) {
            TextViewBindingAdapter.setText(this.paperCountText, paperStr);
            TextViewBindingAdapter.setText(this.pointCountText, pointStr);
        }
        // Only bit 8, set by invalidateAll, attaches the listener, so model changes alone never
        // reattach it.
        if ((flags & 8L) != 0L) {
            this.submitButton.setOnClickListener(this.mListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for ids 19, 53 and 12 and false otherwise; 53 and 12 are the ids the
        // setters notify.
        if (19 == variableId) {
            TaskActivity activity = (TaskActivity) variable;
        } else if (53 == variableId) {
            setListItem((TaskViewModel) variable);
        } else {
            if (12 != variableId) {
                return false;
            }
            setDataItem((DepositInfo) variable);
        }
        return true;
    }

    @Override
    public void setDataItem(DepositInfo dataItem) {
        this.dataItem = dataItem;
        synchronized (this) {
            // Bit 4 on its own triggers only the nav layout rebind.
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setListItem(TaskViewModel listItem) {
        this.listItem = listItem;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always reports no change, so field notifications never mark this binding dirty.
        return false;
    }
}
