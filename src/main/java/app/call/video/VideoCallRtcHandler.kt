/*
 * Handles Agora engine events for the video call screen. It holds the activity only weakly, and it
 * posts UI work with runOnUiThread. When the first remote frame is decoded, it replaces any
 * existing remote renderer with a new view bound to that uid. Mute events show a message, and
 * video mute also updates the remote video state. Join and offline events are only logged.
 */
package app.call.video

import app.logging.Logger
import app.util.ToastUtils.show
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import java.lang.ref.WeakReference
import tech.telbebex.livechat.app.call.VideoCallActivity

class VideoCallRtcHandler(activity: VideoCallActivity) : IRtcEngineEventHandler() {

    /**
     * Because the reference is weak, the engine's handler does not keep a closed activity alive,
     * and every use must allow it to be null.
     */
    val activityRef: WeakReference<VideoCallActivity> = WeakReference(activity)

    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
        activityRef.get()?.runOnUiThread {
            Logger.logVerbose("onFirstRemoteVideoDecoded, uid: $uid")
            // The reference is fetched again here because the activity may be gone by the time the
            // posted block runs.
            activityRef.get()?.run {
                val binding = this.binding
                // Any earlier renderer is removed first so the container holds only the new remote
                // view.
                if (binding.layoutRemoteSurfaceContainer.childCount >= 1) {
                    binding.layoutRemoteSurfaceContainer.removeAllViews()
                }
                val view = RtcEngine.CreateRendererView(baseContext)
                this.remoteVideoView = view
                view.setZOrderMediaOverlay(false)
                binding.layoutRemoteSurfaceContainer.addView(remoteVideoView)
                rtcEngine?.setupRemoteVideo(VideoCanvas(remoteVideoView, 1, uid))
                // The view's tag records which uid it renders.
                remoteVideoView.tag = uid
            }
        }
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        Logger.logVerbose("onUserJoined uid:%d", uid)
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        Logger.logVerbose("onUserOffline uid:%d reason:%d", uid, reason)
    }

    override fun onUserMuteAudio(uid: Int, muted: Boolean) {
        // The message is posted to the UI thread because engine callbacks may come from another
        // thread.
        activityRef.get()?.runOnUiThread(AudioMuteRunnable(muted))
    }

    override fun onUserMuteVideo(uid: Int, muted: Boolean) {
        activityRef.get()?.runOnUiThread {
            Logger.logVerbose("onUserMuteVideo, uid: $uid muted: $muted")
            if (muted) {
                show("对方关闭了视频")
                // The remote video's state (not the call's): 3 while it is off, 0 once it is back on.
                activityRef.get()?.updateRemoteVideoState(3)
            } else {
                show("对方打开了视频")
                activityRef.get()?.updateRemoteVideoState(0)
            }
        }
    }
}
