/*
 * Binds the voice call screen to a CallViewModel and a BaseCallActivity and passes both on to the
 * included waiting and ending layouts. Setters set a dirty bit and request a rebind.
 * executeBindings fills the peer, price, balance and mute state, shows the connected row only in
 * call state 2, forwards the variables and then runs the includes' own pending bindings.
 * invalidateAll, hasPendingBindings and setLifecycleOwner all reach into both includes, so the
 * three bindings stay in step.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.call.video.BaseCallActivity;
import app.call.video.CallViewModel;
import app.databinding.callback.ClickListener;
import tech.telbebex.livechat.app.R;

/**
 * The voice call screen (activity_voice_call): the peer, the price and balance lines and the
 * chronometer while connected, with mute and hang-up; the ringing and end parts are included.
 */
public class ActivityVoiceCallBinding extends ViewDataBinding implements ClickListener.ClickHandler {

    /**
     * Eleven binding slots; the static block places the two included layouts in slots 9 and 10,
     * inside the root at slot 0.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0,
                new String[]{"layout_call_wait", "layout_call_end"},
                new int[]{9, 10},
                new int[]{R.layout.layout_call_wait, R.layout.layout_call_end});
        sViewsWithIds = new SparseIntArray();
        // The chronometer is found by its view id and placed in slot 8, not found by a binding
        // tag.
        sViewsWithIds.put(R.id.chronometer, 8);
    }

    public final RelativeLayout layoutRoot;
    public final ImageView ivAvatar;
    public final TextView tvNickname;
    public final TextView tvPrice;
    public final TextView tvBalance;
    public final ImageView ivMute;
    public final ImageView ivHangUp;
    public final Chronometer timerConnect;
    public final LinearLayout llConnected;
    public final LayoutCallWaitBinding layoutCallWait;
    public final LayoutCallEndBinding layoutCallEnd;

    protected CallViewModel viewModel;
    protected BaseCallActivity callActivity;

    private final View.OnClickListener mCallbackMute;
    private final View.OnClickListener mCallbackHangUp;

    // bit 0 view model, bit 1 call activity, bit 2 invalidate all
    private long mDirtyFlags = -1;

    public ActivityVoiceCallBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityVoiceCallBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.layoutRoot = (RelativeLayout) bindings[0];
        this.ivAvatar = (ImageView) bindings[1];
        this.tvNickname = (TextView) bindings[2];
        this.llConnected = (LinearLayout) bindings[3];
        this.tvPrice = (TextView) bindings[4];
        this.tvBalance = (TextView) bindings[5];
        this.ivMute = (ImageView) bindings[6];
        this.ivHangUp = (ImageView) bindings[7];
        this.timerConnect = (Chronometer) bindings[8];
        // Only slots 0 to 7 carry tags to clear: slot 8 was found by id, and slots 9 and 10 hold
        // bindings, not views.
        for (int i = 0; i < 8; i++) {
            ((View) bindings[i]).setTag(null);
        }
        this.layoutCallWait = (LayoutCallWaitBinding) bindings[9];
        // Links each include to this binding as its container.
        setContainedBinding(this.layoutCallWait);
        this.layoutCallEnd = (LayoutCallEndBinding) bindings[10];
        setContainedBinding(this.layoutCallEnd);
        setRootTag(root);
        mCallbackMute = new ClickListener(this, 1);
        mCallbackHangUp = new ClickListener(this, 2);
        invalidateAll();
    }

    public void setViewModel(CallViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 6 is the view model and 5 the call activity, matching setVariable.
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
            return 19 == variableId;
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
        // The includes are invalidated too, so a full rebind also refreshes them.
        layoutCallWait.invalidateAll();
        layoutCallEnd.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts even when this binding's own flags are clear.
        return layoutCallWait.hasPendingBindings() || layoutCallEnd.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutCallWait.setLifecycleOwner(lifecycleOwner);
        layoutCallEnd.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CallViewModel viewModel = this.viewModel;
        // Listeners are attached only on the full-rebind bit, so setting variables never
        // reattaches them.
        if ((dirtyFlags & 0x4L) != 0) {
            ivMute.setOnClickListener(mCallbackMute);
            ivHangUp.setOnClickListener(mCallbackHangUp);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Mask 0x5: view model or full rebind. With no view model, every text is cleared, mute
            // is unselected and the connected row is gone.
            ImageBindingAdapters.loadImage(ivAvatar, viewModel != null ? viewModel.getPeerAvatar() : null, null);
            tvNickname.setText(viewModel != null ? viewModel.getPeerName() : null);
            tvPrice.setText(viewModel != null ? viewModel.getPriceText() : null);
            tvBalance.setText(viewModel != null ? viewModel.getBalanceText() : null);
            ivMute.setSelected(viewModel != null && viewModel.getPaused());
            // Gone unless the state is exactly 2; for example, state 1 or a null view model hides
            // the row.
            VisibilityAdapters.setGone(llConnected, viewModel == null || viewModel.getCallState() != 2);
            layoutCallWait.setViewModel(viewModel);
            layoutCallEnd.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            layoutCallWait.setCallActivity(callActivity);
            layoutCallEnd.setCallActivity(callActivity);
        }
        // Runs on every pass whatever the flags, so changes pending in an include are applied here
        // too.
        executeBindingsOn(layoutCallWait);
        executeBindingsOn(layoutCallEnd);
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        BaseCallActivity callActivity = this.callActivity;
        // Without a call activity, both taps do nothing.
        if (callActivity == null) {
            return;
        }
        // Source 1 toggles mute; any other id (the only other one wired is 2) ends the call with
        // false.
        if (sourceId == 1) {
            callActivity.toggleMute();
        } else {
            callActivity.endCall(false);
        }
    }
}
