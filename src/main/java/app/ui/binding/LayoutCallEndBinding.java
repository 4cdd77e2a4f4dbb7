/*
 * Drives the call-ended panel from a CallViewModel (id 6) and a BaseCallActivity (id 5). Each
 * setter stores its object, marks its bit and asks for a rebind. executeBindings then shows or
 * hides the panel and writes the settlement and duration texts. The close button goes through a
 * ClickListener with source id 1 to onClick, which finishes whichever activity is held when the
 * click happens.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.call.video.BaseCallActivity;
import app.call.video.CallViewModel;
import app.databinding.callback.ClickListener;

/**
 * The end of the call screens (layout_call_end): what the call cost or earned and how long it
 * ran, shown once the call has ended (state 3); the button closes the screen.
 */
public class LayoutCallEndBinding extends ViewDataBinding implements ClickListener.ClickHandler {

    public final View root;
    public final TextView tvSettlement;
    public final TextView tvDuration;
    public final Button btnClose;

    /**
     * Read afresh on each pass. onFieldChange returns false, so changes inside the view model show
     * only after setViewModel or invalidateAll runs again.
     */
    protected CallViewModel viewModel;
    protected BaseCallActivity callActivity;

    /**
     * Made once in the constructor and attached only on a full rebind (bit 0x4).
     */
    private final View.OnClickListener mCallbackClose;

    // bit 0 view model, bit 1 call activity, bit 2 invalidate all
    private long mDirtyFlags = -1;

    public LayoutCallEndBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the panel, the settlement text, the duration text and the close button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private LayoutCallEndBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.root = (View) bindings[0];
        this.tvSettlement = (TextView) bindings[1];
        this.tvDuration = (TextView) bindings[2];
        this.btnClose = (Button) bindings[3];
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        // Created before invalidateAll, so the first pass, which carries bit 0x4, can attach it.
        mCallbackClose = new ClickListener(this, 1);
        invalidateAll();
    }

    public void setViewModel(CallViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setCallActivity(BaseCallActivity callActivity) {
        this.callActivity = callActivity;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (6 == variableId) {
            setViewModel((CallViewModel) variable);
        } else if (5 == variableId) {
            setCallActivity((BaseCallActivity) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CallViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x4L) != 0) {
            btnClose.setOnClickListener(mCallbackClose);
        }
        // The view model bit or the full bit redraws; the activity bit alone does not. For
        // example, state 3 shows the panel and state 2 hides it, while a null view model hides it
        // and writes null to both texts.
        if ((dirtyFlags & 0x5L) != 0) {
            VisibilityAdapters.setGone(root, viewModel == null || viewModel.getCallState() != 3);
            tvSettlement.setText(viewModel != null ? viewModel.getSettlementText() : null);
            tvDuration.setText(viewModel != null ? viewModel.getDurationText() : null);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Copied to a local so the null check and finish use the same reference; a click before
        // any activity is set does nothing.
        BaseCallActivity callActivity = this.callActivity;
        if (callActivity != null) {
            callActivity.finish();
        }
    }
}
