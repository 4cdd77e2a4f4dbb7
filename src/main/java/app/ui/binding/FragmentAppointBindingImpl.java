/*
 * Concrete appointments binding. The constructor maps five slots: a tagged root view, the two bar
 * texts by tag, and the refresh layout and list by id. It then clears the tags it binds, tags the
 * root and schedules a first pass. Each setter stores its variable, sets its dirty bit, notifies
 * its property id and requests a rebind. executeBindings takes and clears the bits, attaches the
 * action listener on a full pass, and refreshes the bar from the DepositInfo. A tap on the action
 * comes back through onClick, which reads the DepositInfo current at that moment.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.appoint.AppointViewModel;
import app.databinding.callback.ClickListener;
import app.model.DepositInfo;
import tech.telbebex.livechat.app.R;

/**
 * Binding of fragment_appoint: the bar's title (binding_1) and right action (binding_2, gone without
 * a text, its click runs the DepositInfo's action); the list views are found by their ids.
 * Dirty bits: 0x1 depositInfo, 0x2 viewModel, 0x4 full invalidate.
 */
public class FragmentAppointBindingImpl extends FragmentAppointBinding implements ClickListener.ClickHandler {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.srl_appoint, 3);
        sViewsWithIds.put(R.id.rv_appoint, 4);
    }

    /**
     * Starts at -1, but the constructor's invalidateAll sets it to 0x4, so the first pass both
     * attaches the listener and fills the bar.
     */
    public long dirtyFlags = -1L;
    public final View.OnClickListener actionClick;

    public FragmentAppointBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentAppointBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2],
                (SmartRefreshLayout) bindings[3], (RecyclerView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        titleText.setTag(null);
        actionText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        actionClick = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void onClick(int sourceId, View view) {
        DepositInfo info = mDepositInfo;
        // Checks both the info and its action for null, so a tap before setDepositInfo, or with no
        // right action set, does nothing.
        if (info != null && info.getRightAction() != null) {
            info.getRightAction().invoke();
        }
    }

    @Override
    public void setDepositInfo(DepositInfo depositInfo) {
        mDepositInfo = depositInfo;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        requestRebind();
    }

    @Override
    public void setViewModel(AppointViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (12 == variableId) {
            setDepositInfo((DepositInfo) variable);
        } else if (41 == variableId) {
            setViewModel((AppointViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        DepositInfo info = mDepositInfo;
        if ((flags & 0x4L) != 0L) {
            actionText.setOnClickListener(actionClick);
        }
        // The 0x5 mask matches both a new DepositInfo and a full pass. For example, a
        // setDepositInfo after the first pass leaves 0x1, so the texts refresh but the listener is
        // not set again. A setViewModel alone leaves 0x2, which matches neither mask, so no view
        // changes.
        if ((flags & 0x5L) != 0L) {
            String rightText = info != null ? info.getRightText() : null;
            TextViewBindingAdapter.setText(titleText, info != null ? info.getTitle() : null);
            TextViewBindingAdapter.setText(actionText, rightText);
            // An empty string counts as no text, so an empty right text hides the action just as
            // null does.
            VisibilityAdapters.setGone(actionText, rightText == null || rightText.isEmpty());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
