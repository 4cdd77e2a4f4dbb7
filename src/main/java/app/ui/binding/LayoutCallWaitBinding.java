/*
 * Drives the ringing panel from a CallViewModel (id 6) and a BaseCallActivity (id 5). The setters
 * store their object, mark a dirty bit and ask for a rebind. executeBindings reads the call state
 * and direction to decide which views show, and fills in the peer's avatar, name and invitation
 * text. The three buttons share one handler, onClick, which tells them apart by source id and
 * calls the activity.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.call.video.BaseCallActivity;
import app.call.video.CallViewModel;
import app.databinding.callback.ClickListener;

/**
 * The ringing part of the call screens (layout_call_wait): the peer and the invitation text; the
 * receiver accepts or rejects, the caller cancels. Shown until the call connects or ends.
 */
public class LayoutCallWaitBinding extends ViewDataBinding implements ClickListener.ClickHandler {

    public final View root;
    public final ImageView ivAvatar;
    public final TextView tvNickname;
    public final TextView tvInvite;
    public final Button btnAccept;
    public final Button btnReject;
    public final Button btnCancel;

    protected CallViewModel viewModel;
    protected BaseCallActivity callActivity;

    /**
     * Source ids 1, 2 and 3 stand for accept, reject and cancel; onClick switches on them.
     */
    private final View.OnClickListener mCallbackAccept;
    private final View.OnClickListener mCallbackReject;
    private final View.OnClickListener mCallbackCancel;

    // bit 0 view model, bit 1 call activity, bit 2 invalidate all
    private long mDirtyFlags = -1;

    public LayoutCallWaitBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the panel, the avatar, the name, the invite text, then accept, reject and
        // cancel.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private LayoutCallWaitBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.root = (View) bindings[0];
        this.ivAvatar = (ImageView) bindings[1];
        this.tvNickname = (TextView) bindings[2];
        this.tvInvite = (TextView) bindings[3];
        this.btnAccept = (Button) bindings[4];
        this.btnReject = (Button) bindings[5];
        this.btnCancel = (Button) bindings[6];
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        mCallbackAccept = new ClickListener(this, 1);
        mCallbackReject = new ClickListener(this, 2);
        mCallbackCancel = new ClickListener(this, 3);
        // Runs after the listeners exist, so the first pass, which carries bit 0x4, can attach
        // them.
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
        // Listeners are attached only on a full rebind, and later setter calls leave them in
        // place.
        if ((dirtyFlags & 0x4L) != 0) {
            btnAccept.setOnClickListener(mCallbackAccept);
            btnReject.setOnClickListener(mCallbackReject);
            btnCancel.setOnClickListener(mCallbackCancel);
        }
        // Only the view model bit or the full bit (0x5) redraws; a new activity alone changes
        // nothing shown, since it is used only on click.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null view model counts as state 0 and not incoming, so before binding the panel
            // shows with only the cancel button.
            int state = viewModel != null ? viewModel.getCallState() : 0;
            boolean incoming = viewModel != null && viewModel.getIncoming();
            // Shown while ringing (and before the call is bound), gone once connected or ended.
            VisibilityAdapters.setGone(root, state == 2 || state == 3);
            ImageBindingAdapters.loadImage(ivAvatar, viewModel != null ? viewModel.getPeerAvatar() : null, null);
            tvNickname.setText(viewModel != null ? viewModel.getPeerName() : null);
            tvInvite.setText(viewModel != null ? viewModel.getInviteText() : null);
            // Exactly one side shows: incoming gives accept and reject, outgoing gives cancel. For
            // example, incoming true hides cancel, and false hides accept and reject.
            VisibilityAdapters.setGone(btnAccept, !incoming);
            VisibilityAdapters.setGone(btnReject, !incoming);
            VisibilityAdapters.setGone(btnCancel, incoming);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Read at click time; with no activity set, every click is ignored.
        BaseCallActivity callActivity = this.callActivity;
        if (callActivity == null) {
            return;
        }
        switch (sourceId) {
            case 1:
                callActivity.acceptCall();
                break;
            case 2:
                // Takes the call from the activity's own view model, not from the one bound here,
                // and casts that view model to CallViewModel, so another type there throws
                // ClassCastException.
                callActivity.rejectCall(((CallViewModel) callActivity.getViewModel()).getCall());
                break;
            case 3:
                callActivity.cancelCall();
                break;
            // Unknown source ids do nothing.
            default:
                break;
        }
    }
}
