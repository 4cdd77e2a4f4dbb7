/*
 * Binds the video call screen. It fills the avatar, nickname, status text, the visibility of call
 * controls and two toggle icons from a CallViewModel, and passes the view model and a call
 * activity down to two included layouts. It also routes twelve click listeners, most of them to
 * actions on a VideoCallActivity. Setting the view model, call activity or activity sets dirty
 * bits 0, 1 and 2, and invalidateAll sets bit 3. executeBindings clears the flags under the lock,
 * updates only the parts those bits cover, then runs the included bindings. Click handlers read
 * the activity field at click time, change view model fields in place, and then set the view model
 * again so the screen is redrawn.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.faceunity.FURenderer;
import com.faceunity.utils.CameraUtils;

import app.databinding.callback.ClickListener;
import app.gift.GiftViewModel;
import app.call.video.BaseCallActivity;
import app.call.video.CallViewModel;
import app.util.ActivityLauncher;
import app.util.KeyboardHelper;

import io.agora.capture.video.camera.CameraVideoManager;
import io.agora.rtc.RtcEngine;

import kotlin.jvm.internal.Intrinsics;

import tech.telbebex.livechat.app.R;
import tech.telbebex.livechat.app.api.user.User;
import tech.telbebex.livechat.app.call.VideoCallActivity;

public class VideoCallBinding extends AbstractVideoCallBinding implements ClickListener.ClickHandler {

    /**
     * Twenty-seven slots in all. The included layouts sit under the slot 0 view and take slots 19
     * and 20.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(27);
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The two include tags in the slot 0 view are bound as layout_call_wait at slot 19 and
        // layout_call_end at slot 20, each with its own binding class.
        sIncludes.setIncludes(0,
                new String[]{"layout_call_wait", "layout_call_end"},
                new int[]{19, 20},
                new int[]{R.layout.layout_call_wait, R.layout.layout_call_end});
        sViewsWithIds = new SparseIntArray();
        // Views that have an id but no expression go to slots 21 to 26. These are the texture
        // view, relative layout, chronometer, two linear layouts and edit text passed to the
        // superclass.
        sViewsWithIds.put(2131231514, 21);
        sViewsWithIds.put(2131231299, 22);
        sViewsWithIds.put(2131231470, 23);
        sViewsWithIds.put(2131231152, 24);
        sViewsWithIds.put(2131231585, 25);
        sViewsWithIds.put(2131230992, 26);
    }

    // views
    public final app.ui.binding.LayoutCallEndBinding layoutCallEnd;
    public final app.ui.binding.LayoutCallWaitBinding layoutCallWait;
    public final android.widget.RelativeLayout rlRoot;
    public final android.widget.ImageView ivSwitchCamera;
    public final android.widget.ImageView ivMute;
    public final android.widget.LinearLayout llBottomBar;
    public final android.widget.ImageView ivGift;
    public final android.widget.ImageView ivChat;
    public final android.widget.ImageView ivBeauty;
    public final android.widget.ImageView ivHangUp;
    public final android.widget.Button btnEnter;
    public final android.widget.TextView tvNickname;
    public final android.widget.TextView tvStatus;
    public final android.widget.LinearLayout llInput;
    public final android.widget.ImageView ivMore;

    // listeners
    public final android.view.View.OnClickListener mCallbackSwitchCamera;
    public final android.view.View.OnClickListener mCallbackMute;
    public final android.view.View.OnClickListener mCallbackChat;
    public final android.view.View.OnClickListener mCallbackBeauty;
    public final android.view.View.OnClickListener mCallbackGift;
    public final android.view.View.OnClickListener mCallbackHangUp;
    public final android.view.View.OnClickListener mCallbackSend;
    public final android.view.View.OnClickListener mCallbackFilter;
    public final android.view.View.OnClickListener mCallbackCloseInput;
    public final android.view.View.OnClickListener mCallbackBack;
    public final android.view.View.OnClickListener mCallbackAvatar;
    public final android.view.View.OnClickListener mCallbackProfile;

    // state: bit 0 view model, bit 1 call activity, bit 2 activity, bit 3 invalidate all
    public long mDirtyFlags = -1;

    public VideoCallBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private VideoCallBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives its views by slot. The casts must match the view types the
        // layout has at those slots, or construction fails with ClassCastException.
        super(bindingComponent, root,
                0,
                (ImageView) bindings[4],
                (EditText) bindings[26],
                (FrameLayout) bindings[3],
                (FrameLayout) bindings[2],
                (ImageView) bindings[5],
                (LinearLayout) bindings[24],
                (ListView) bindings[12],
                (RelativeLayout) bindings[0],
                (RelativeLayout) bindings[22],
                (Chronometer) bindings[23],
                (TextureView) bindings[21],
                (LinearLayout) bindings[25]);

        // Views that carry binding expressions get their tags cleared, because those tags only
        // marked them for mapBindings.
        this.ivEndCall.setTag(null);
        this.layoutLocalSurfaceContainer.setTag(null);
        this.layoutRemoteSurfaceContainer.setTag(null);
        this.ivAvatar.setTag(null);
        this.lvChat.setTag(null);

        // included layouts
        this.layoutCallWait = (LayoutCallWaitBinding) bindings[19];
        // Registering each included binding makes this binding its container, so the two rebind
        // and are checked together below.
        setContainedBinding(this.layoutCallWait);
        this.layoutCallEnd = (LayoutCallEndBinding) bindings[20];
        setContainedBinding(this.layoutCallEnd);

        // rlRoot is slot 1, a view inside the slot 0 root, and its visibility follows the call
        // state.
        this.rlRoot = (RelativeLayout) bindings[1];
        this.rlRoot.setTag(null);

        // bind to views
        this.ivSwitchCamera = (ImageView) bindings[10];
        ivSwitchCamera.setTag(null);
        this.ivMute = (ImageView) bindings[11];
        ivMute.setTag(null);
        this.llBottomBar = (LinearLayout) bindings[13];
        llBottomBar.setTag(null);
        this.ivGift = (ImageView) bindings[14];
        ivGift.setTag(null);
        this.ivChat = (ImageView) bindings[15];
        ivChat.setTag(null);
        this.ivBeauty = (ImageView) bindings[16];
        ivBeauty.setTag(null);
        this.ivHangUp = (ImageView) bindings[17];
        ivHangUp.setTag(null);
        this.btnEnter = (Button) bindings[18];
        btnEnter.setTag(null);
        this.tvNickname = (TextView) bindings[6];
        tvNickname.setTag(null);
        this.tvStatus = (TextView) bindings[7];
        tvStatus.setTag(null);
        this.llInput = (LinearLayout) bindings[8];
        llInput.setTag(null);
        this.ivMore = (ImageView) bindings[9];
        ivMore.setTag(null);
        this.layoutRoot.setTag(null);

        setRootTag(root);

        // listeners
        mCallbackSwitchCamera = new ClickListener(this, 10);
        // The number given to each ClickListener is the case that onClick switches on. The action
        // is decided by that id, not by the field name.
        mCallbackMute = new ClickListener(this, 6);
        mCallbackChat = new ClickListener(this, 2);
        mCallbackBeauty = new ClickListener(this, 11);
        mCallbackGift = new ClickListener(this, 7);
        mCallbackHangUp = new ClickListener(this, 3);
        mCallbackSend = new ClickListener(this, 12);
        mCallbackFilter = new ClickListener(this, 8);
        mCallbackCloseInput = new ClickListener(this, 4);
        mCallbackBack = new ClickListener(this, 1);
        mCallbackAvatar = new ClickListener(this, 9);
        mCallbackProfile = new ClickListener(this, 5);

        // Sets bit 3 and invalidates both included bindings, so the first pass wires the listeners
        // and fills every view.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CallViewModel viewModel = callViewModel;
        BaseCallActivity callActivity = this.callActivity;
        // View model work runs on bit 0 or on the invalidate-all bit 3.
        long viewModelFlags = dirtyFlags & 0x9L;
        String statusText;
        boolean userInfoHidden;
        boolean controlsHidden;
        User user;
        boolean rlRootGone;
        Drawable beautyDrawable;
        Drawable videoMuteDrawable;
        String nickname;
        if (viewModelFlags != 0) {
            int status;
            boolean beautyEnabled;
            boolean videoMuted;
            if (viewModel != null) {
                // the price and balance lines
                statusText = viewModel.getPriceText() + "  " + viewModel.getBalanceText();
                status = viewModel.getCallState();
                userInfoHidden = viewModel.userInfoHidden;
                beautyEnabled = viewModel.beautyEnabled;
                controlsHidden = viewModel.controlsHidden;
                user = viewModel.getCallUser();
                videoMuted = viewModel.videoMuted;
            } else {
                // With no view model, nothing is hidden, the call state is 0 and there is no user.
                videoMuted = false;
                statusText = null;
                status = 0;
                beautyEnabled = false;
                controlsHidden = false;
                user = null;
                userInfoHidden = false;
            }
            if (viewModelFlags != 0) {
                dirtyFlags |= userInfoHidden ? 0x80L : 0x40L;
            }
            if ((dirtyFlags & 0x9L) != 0) {
                dirtyFlags |= beautyEnabled ? 0x200L : 0x100L;
            }
            if ((dirtyFlags & 0x9L) != 0) {
                dirtyFlags |= videoMuted ? 0x20L : 0x10L;
            }
            // rlRoot is gone in every call state except 2.
            rlRootGone = status != 2;
            // Each icon switches between two drawables on its flag, resolved through the
            // ImageView's context. The mute icon is the one shown on ivSwitchCamera.
            beautyDrawable = AppCompatResources.getDrawable(this.ivBeauty.getContext(), beautyEnabled ? 2131165757 : 2131165758);
            videoMuteDrawable = AppCompatResources.getDrawable(this.ivSwitchCamera.getContext(), videoMuted ? 2131165794 : 2131165795);
            // A null user gives no nickname, and below it also gives a null avatar user.
            nickname = user != null ? user.getNickname() : null;
        } else {
            // When only bit 1 or bit 2 is set, these defaults are never applied, because the view
            // writes below are gated by the same 0x9 mask.
            videoMuteDrawable = null;
            rlRootGone = false;
            statusText = null;
            beautyDrawable = null;
            nickname = null;
            controlsHidden = false;
            user = null;
            userInfoHidden = false;
        }
        // The call activity is pushed down to the included bindings on bit 1 or on invalidate-all.
        long callActivityFlags = dirtyFlags & 0xaL;
        long bindFlags = 0x9L & dirtyFlags;
        // The input row hides if either flag is set. For example, userInfoHidden true with
        // controlsHidden false hides llInput while llBottomBar stays shown.
        boolean llInputGone = bindFlags != 0 && (userInfoHidden || controlsHidden);
        // The ids wired here are: ivBeauty 10, ivSwitchCamera 5, ivMute 6, ivHangUp 11, ivChat 9,
        // ivGift 8, llBottomBar 7, ivEndCall 3, btnEnter 12 and ivMore 4. The local and remote
        // surface containers get 2 and 1.
        if ((dirtyFlags & 0x8L) != 0) {
            this.ivEndCall.setOnClickListener(this.mCallbackHangUp);
            this.layoutLocalSurfaceContainer.setOnClickListener(this.mCallbackChat);
            this.layoutRemoteSurfaceContainer.setOnClickListener(this.mCallbackBack);
            this.ivSwitchCamera.setOnClickListener(this.mCallbackProfile);
            this.ivMute.setOnClickListener(this.mCallbackMute);
            this.llBottomBar.setOnClickListener(this.mCallbackGift);
            this.ivGift.setOnClickListener(this.mCallbackFilter);
            this.ivChat.setOnClickListener(this.mCallbackAvatar);
            this.ivBeauty.setOnClickListener(this.mCallbackSwitchCamera);
            this.ivHangUp.setOnClickListener(this.mCallbackBeauty);
            this.btnEnter.setOnClickListener(this.mCallbackSend);
            this.ivMore.setOnClickListener(this.mCallbackCloseInput);
        }
        // All view-model-dependent views are rewritten together, and both included bindings
        // receive the same view model.
        if (bindFlags != 0) {
            AvatarBindingAdapters.setAvatar(this.ivAvatar, user);
            VisibilityAdapters.setGone(this.lvChat, controlsHidden);
            this.layoutCallWait.setViewModel(viewModel);
            this.layoutCallEnd.setViewModel(viewModel);
            VisibilityAdapters.setGone(this.rlRoot, rlRootGone);
            // ivSwitchCamera shows the icon chosen by videoMuted, the flag that the id 5 click
            // toggles.
            this.ivSwitchCamera.setImageDrawable(videoMuteDrawable);
            VisibilityAdapters.setGone(this.llBottomBar, controlsHidden);
            VisibilityAdapters.setGone(this.ivGift, controlsHidden);
            this.ivBeauty.setImageDrawable(beautyDrawable);
            VisibilityAdapters.setGone(this.ivBeauty, controlsHidden);
            VisibilityAdapters.setGone(this.ivHangUp, controlsHidden);
            TextViewBindingAdapter.setText(this.tvNickname, nickname);
            TextViewBindingAdapter.setText(this.tvStatus, statusText);
            VisibilityAdapters.setGone(this.llInput, llInputGone);
        }
        if (callActivityFlags != 0) {
            this.layoutCallWait.setCallActivity(callActivity);
            this.layoutCallEnd.setCallActivity(callActivity);
        }
        // The included bindings are executed on every pass, even when none of this binding's bits
        // were set, so their own pending changes are applied here.
        executeBindingsOn(layoutCallWait);
        executeBindingsOn(layoutCallEnd);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts, so passes keep being scheduled
        // until all three bindings are clean.
        if (this.layoutCallWait.hasPendingBindings()) {
            return true;
        }
        if (this.layoutCallEnd.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with bit 3 alone. Bit 3 still covers the view model and call
            // activity work through the 0x9 and 0xa masks.
            mDirtyFlags = 8;
        }
        // Both included bindings are invalidated before the rebind request, so the pass that
        // follows refreshes them too.
        this.layoutCallWait.invalidateAll();
        this.layoutCallEnd.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included bindings use the same lifecycle owner as this one.
        this.layoutCallWait.setLifecycleOwner(lifecycleOwner);
        this.layoutCallEnd.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 6, 5 and 19 set the view model, the call activity and the activity. Any other id
        // returns false and changes nothing.
        if (6 == variableId) {
            setViewModel((CallViewModel) variable);
        } else if (5 == variableId) {
            this.callActivity = (BaseCallActivity) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
        } else {
            if (19 != variableId) {
                return false;
            }
            // Bit 2 is set here, but executeBindings writes no view for it. onClick reads this
            // field when a click arrives.
            this.activity = (VideoCallActivity) variable;
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(19);
            super.requestRebind();
        }
        return true;
    }

    @Override
    public void setViewModel(CallViewModel viewModel) {
        // Setting the same instance again still sets bit 0 and requests a rebind. That is how
        // fields changed in place get redrawn.
        this.callViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside CallViewModel never trigger a
        // rebind by themselves.
        return false;
    }

    // callbacks
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Every case except 4 reads this.activity once and does nothing when it is null, so clicks
        // that arrive before the activity is set are dropped.
        switch (sourceId) {
            case 10: {
                // localize variables for thread safety
                // activity
                VideoCallActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    // Id 10, wired to ivBeauty, toggles beauty on the activity.
                    activity.toggleBeauty();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // activity
                VideoCallActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    // Id 6 switches the camera when a manager exists, then sets cameraFacing to 1
                    // minus its value (0 becomes 1, 1 becomes 0), even when there is no manager.
                    CameraVideoManager cameraVideoManager = activity.cameraVideoManager;
                    if (cameraVideoManager != null) {
                        cameraVideoManager.switchCamera();
                    }
                    activity.cameraFacing = 1 - activity.cameraFacing;
                    FURenderer fURenderer = activity.fuRenderer;
                    if (fURenderer != null) {
                        // The renderer gets the new facing and that facing's orientation after the
                        // flip, so it follows the camera that was just switched.
                        fURenderer.onCameraChange(activity.cameraFacing, CameraUtils.getCameraOrientation(activity.cameraFacing));
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // activity
                VideoCallActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    // Id 2 closes the gift panel and the input, then moves videoMode from 0 to 1.
                    // Other modes stay as they are.
                    activity.hideGiftPanel();
                    activity.hideInputView();
                    if (activity.videoMode == 0) {
                        activity.switchVideoMode(1);
                    }
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // activity
                VideoCallActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    // Id 11 toggles userInfoHidden in place, then hands the view model to the
                    // activity's binding again so the change is redrawn. In this binding, that
                    // flag drives llInput's visibility.
                    activity.getViewModel().userInfoHidden = !activity.getViewModel().userInfoHidden;
                    activity.getBinding().setViewModel(activity.getViewModel());
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // activity
                VideoCallActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    // The button row is swapped for the input row.
                    activity.getBinding().llBtn.setVisibility(View.GONE);
                    activity.hideGiftPanel();
                    activity.getBinding().viewInput.setVisibility(View.VISIBLE);
                    EditText etChat = activity.getBinding().etChat;
                    // The edit text is made focusable before requestFocus, because Android ignores
                    // a focus request on a view that cannot take focus. The keyboard is shown only
                    // after that.
                    etChat.setFocusable(true);
                    etChat.setFocusableInTouchMode(true);
                    etChat.requestFocus();
                    KeyboardHelper.showKeyboard(activity, etChat);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // activity
                BaseCallActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    // Id 3 needs only the BaseCallActivity type, since endCall is the only method
                    // used.
                    activity.endCall(false);
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                // activity
                VideoCallActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    // Id 12 leaves all sending work to the activity.
                    activity.sendMessage();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // activity
                VideoCallActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    // Id 8 calls hideGiftPanel first and then showGiftPanel on the gift view
                    // model.
                    activity.hideGiftPanel();
                    GiftViewModel giftViewModel = activity.giftViewModel;
                    if (giftViewModel == null) {
                        // If giftViewModel is unset, this Kotlin Intrinsics call throws
                        // UninitializedPropertyAccessException naming the property, so the click
                        // ends in an exception and the next line is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("giftViewModel");
                        throw null;
                    }
                    giftViewModel.showGiftPanel();
                }
                break;
            }
            case 4: {
                // Id 4 is the only case that runs without an activity.
                ActivityLauncher.openDeposit(false);
                break;
            }
            case 9: {
                // localize variables for thread safety
                // activity
                VideoCallActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.hideGiftPanel();
                    activity.hideInputView();
                    // Id 9 toggles controlsHidden. Hiding also closes the keyboard and moves to
                    // videoMode 2, and showing returns to mode 0. For example, false becomes true,
                    // and once this binding gets the view model again, lvChat, llBottomBar,
                    // ivGift, ivBeauty and ivHangUp go gone.
                    activity.getViewModel().controlsHidden = !activity.getViewModel().controlsHidden;
                    activity.getBinding().setViewModel(activity.getViewModel());
                    if (activity.getViewModel().controlsHidden) {
                        EditText etChat = activity.getBinding().etChat;
                        KeyboardHelper.hideKeyboard(etChat);

                        activity.switchVideoMode(2);
                    } else {
                        activity.switchVideoMode(0);
                    }
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // activity
                VideoCallActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.hideGiftPanel();
                    activity.hideInputView();
                    // Id 1 reverses id 2: mode 1 goes back to 0, and other modes are kept.
                    if (activity.videoMode == 1) {
                        activity.switchVideoMode(0);
                    }
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // activity
                VideoCallActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    // Id 5 toggles videoMuted, using videoMode 2 when muted and 0 when not, and
                    // mutes the local stream to match when an engine exists. The view model is set
                    // again last, so its redraw uses the new flag.
                    activity.getViewModel().videoMuted = !activity.getViewModel().videoMuted;
                    if (activity.getViewModel().videoMuted) {
                        activity.switchVideoMode(2);
                    } else {
                        activity.switchVideoMode(0);
                    }
                    RtcEngine rtcEngine = activity.rtcEngine;
                    if (rtcEngine != null) {
                        rtcEngine.muteLocalVideoStream(activity.getViewModel().videoMuted);
                    }
                    activity.getBinding().setViewModel(activity.getViewModel());
                }
                break;
            }
            // Ids without a case are ignored.
            default:
                break;
        }
    }
}
