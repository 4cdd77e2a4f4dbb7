/*
 * Only logs each screen broadcast it receives, by its action.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.logging.Logger

/** Follows the screen going off, on and unlocked while the main screen lives (registered by MainActivity). */
class ScreenReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Logger.logVerbose("screen: %s", intent.action)
    }
}
