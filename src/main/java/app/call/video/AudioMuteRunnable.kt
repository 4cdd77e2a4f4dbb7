/*
 * Shows a message saying whether the other party turned their sound off or on.
 */
package app.call.video

import app.util.ToastUtils.show

class AudioMuteRunnable(private val muted: Boolean) : Runnable {
    override fun run() {
        if (muted) {
            show("对方关闭了声音")
        } else {
            show("对方打开了声音")
        }
    }
}
