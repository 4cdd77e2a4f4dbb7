/*
 * Hands each File it receives to VideoCallActivity.onFileResult, together with the activity it was
 * built with.
 */
package app.call.video

import java.io.File

import tech.telbebex.livechat.app.call.VideoCallActivity

class FileResultHandler(private val activity: VideoCallActivity) : (File) -> Unit {

    override fun invoke(file: File) {
        VideoCallActivity.onFileResult(activity, file)
    }

}
