/*
 * Uploads a captured call image to storage with the activity's uploader, under a key made from the
 * bucket and the file hash. On success it launches VideoCheckSendCoroutine with that key on the
 * view model. On failure it logs the error and reports it over the WebSocket as message type 502.
 */
package app.call.video

import app.chat.event.WebSocketManager
import app.logging.Logger
import app.util.FileHashUtil
import com.qiniu.android.storage.UploadOptions
import java.io.File
import tech.telbebex.livechat.app.api.chat.Message
import tech.telbebex.livechat.app.app.AppData
import tech.telbebex.livechat.app.call.VideoCallActivity

/**
 * 上传视频鉴黄图片
 */
class UploadVideoCheck(private val activity: VideoCallActivity, private val file: File) {

    fun run() {
        // This throws if appConfig has not been loaded yet.
        val bucket = AppData.appConfig!!.bucket
        // For bucket "b" the key is "b/videoCheck/<hash>.jpg", so the same file content always
        // maps to the same key.
        val key = bucket + "/videoCheck/" + FileHashUtil.hash(file) + ".jpg"
        val token = activity.viewModel.token
        // The synchronous put blocks the calling thread until the upload finishes.
        val response = activity.uploader.syncPut(
            file,
            key,
            token,
            UploadOptions(emptyMap(), null, false, null, null)
        )
        if (response.isOK) {
            Logger.logVerbose("视频鉴黄, pic:%s", key)
            val viewModel = activity.viewModel
            viewModel.launch(false, VideoCheckSendCoroutine(viewModel, key))
        } else {
            Logger.logDebug("上传图片失败: %s", response.error)
            // The whole response text is added after the newline.
            val message = Message(502, "鉴黄: 上传图片失败\n$response")
            WebSocketManager.send(message)
        }
    }
}
