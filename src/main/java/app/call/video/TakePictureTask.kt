/*
 * A Runnable that casts the activity's preprocessor to PreprocessorFaceUnity and calls
 * takePicture; any other preprocessor type makes the cast throw.
 */
package app.call.video

import io.agora.framework.PreprocessorFaceUnity

import tech.telbebex.livechat.app.call.VideoCallActivity

class TakePictureTask(private val activity: VideoCallActivity) : Runnable {

    override fun run() {
        (activity.preprocessor as PreprocessorFaceUnity).takePicture()
    }

}
