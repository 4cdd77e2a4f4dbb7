/*
 * Restarts only the player the activity still holds as ringtonePlayer, so replacing or clearing
 * that field ends the loop.
 */
package app.call.video

import android.media.MediaPlayer

/** Plays the ringtone again each time it ends, for as long as the screen still rings. */
class RingtoneCompletionListener(private val activity: BaseCallActivity<*, *>) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer) {
        if (activity.ringtonePlayer === mp) {
            mp.start()
        }
    }
}
