/*
 * Builds share requests around one mutable url, so url must be set before either call. share()
 * sends a Qzone request through the QQ SDK at once and routes the result to the listener given at
 * construction. createWeChatRequest only builds a request and leaves sending it to the caller.
 * Both paths read the title from the app config at call time, so a config loaded later is still
 * used.
 */
package tech.telbebex.livechat.app.share

import android.os.Bundle
import app.util.ActivityTracker
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import tech.telbebex.livechat.app.app.AppData

/**
 * Shares [url] under the app's name: to Qzone through the QQ SDK (its answer goes to [listener]), or
 * as a WeChat request for the caller to send (scene 0 a chat, 1 the moments).
 */
class ShareListener(val tencent: Tencent, val listener: IUiListener) {
    /**
     * Read by both share paths when they are called; nothing here sets it.
     */
    var url: String = ""

    val title: String get() = AppData.appConfig?.appName ?: ""

    fun share() {
        val params = Bundle()
        params.putInt("req_type", 1)
        params.putString("title", title)
        params.putString("targetUrl", url)
        // Needs an activity in front: the !! throws if ActivityTracker holds none.
        tencent.shareToQzone(ActivityTracker.currentActivity!!, params, listener)
    }

    fun createWeChatRequest(scene: Int): SendMessageToWX.Req {
        val message = WXMediaMessage(WXWebpageObject(url))
        message.title = title
        val request = SendMessageToWX.Req()
        // The millisecond time makes each request's transaction string different from the previous
        // one.
        request.transaction = "share${System.currentTimeMillis()}"
        request.message = message
        // Only 1 picks the timeline; 0 or any other value falls back to a single chat.
        request.scene = if (scene == 1) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        return request
    }

    /** For screens that need no answer from QQ. */
    object NoOpUiListener : IUiListener {
        override fun onComplete(response: Any?) {}
        override fun onError(error: UiError?) {}
        override fun onCancel() {}
    }
}
