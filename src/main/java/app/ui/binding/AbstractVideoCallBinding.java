/*
 * Holds the video call screen's views as final fields, each filled once by the constructor from
 * the subclass that maps the layout. It also holds three public variables that the screen and its
 * handler read and write directly. Only the view model has a setter, and it is abstract, so the
 * subclass decides how a new model is stored and rebound.
 */
package app.ui.binding;

import android.view.TextureView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import app.call.video.BaseCallActivity;
import app.call.video.CallViewModel;
import tech.telbebex.livechat.app.call.VideoCallActivity;

/**
 * Base of the video call screen's binding (activity_video_call): the views the screen and its
 * RTC handler reach, and the three variables.
 */
public abstract class AbstractVideoCallBinding extends ViewDataBinding {

    public final ImageView ivEndCall;
    public final EditText etChat;
    public final FrameLayout layoutLocalSurfaceContainer;
    public final FrameLayout layoutRemoteSurfaceContainer;
    public final ImageView ivAvatar;
    public final LinearLayout llBtn;
    public final ListView lvChat;
    public final RelativeLayout layoutRoot;
    public final RelativeLayout rlTimer;
    public final Chronometer timerConnect;
    public final TextureView textureView;
    public final LinearLayout viewInput;

    /**
     * These are plain public fields with no setters, so assigning one directly marks nothing dirty
     * and schedules no rebind.
     */
    public CallViewModel callViewModel;
    public BaseCallActivity callActivity;
    public VideoCallActivity activity;

    protected AbstractVideoCallBinding(Object bindingComponent, View root, int localFieldCount,
                                       ImageView ivEndCall, EditText etChat, FrameLayout layoutLocalSurfaceContainer,
                                       FrameLayout layoutRemoteSurfaceContainer, ImageView ivAvatar, LinearLayout llBtn,
                                       ListView lvChat, RelativeLayout layoutRoot, RelativeLayout rlTimer,
                                       Chronometer timerConnect, TextureView textureView, LinearLayout viewInput) {
        // The super call must come first, so the ViewDataBinding base is built from the component,
        // root and field count before the twelve views are stored; no view is checked for null.
        super(bindingComponent, root, localFieldCount);
        this.ivEndCall = ivEndCall;
        this.etChat = etChat;
        this.layoutLocalSurfaceContainer = layoutLocalSurfaceContainer;
        this.layoutRemoteSurfaceContainer = layoutRemoteSurfaceContainer;
        this.ivAvatar = ivAvatar;
        this.llBtn = llBtn;
        this.lvChat = lvChat;
        this.layoutRoot = layoutRoot;
        this.rlTimer = rlTimer;
        this.timerConnect = timerConnect;
        this.textureView = textureView;
        this.viewInput = viewInput;
    }

    /**
     * Nothing here stores the argument, so callViewModel is set only if the subclass or a caller
     * assigns it.
     */
    public abstract void setViewModel(CallViewModel viewModel);
}
