/*
 * Does nothing but stay started: it refuses binding, and START_STICKY asks the system to recreate
 * it after killing it.
 */
package tech.telbebex.livechat.app.keepalive

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** Keeps the app's process alive in the background: restarted by the system when killed. Started by MainActivity. */
class GrayService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY
}
