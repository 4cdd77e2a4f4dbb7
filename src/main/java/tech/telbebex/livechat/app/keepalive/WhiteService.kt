/*
 * Runs as a foreground service so that the process keeps a visible, ongoing notification. Each
 * start ensures the low-importance "keepalive" channel exists on Android O and later, builds the
 * notification with the app's label as its title, and calls startForeground. It allows no binding,
 * and START_STICKY asks the system to recreate it after killing it.
 */
package tech.telbebex.livechat.app.keepalive

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat

import tech.telbebex.livechat.app.R

/**
 * Keeps the app's process alive in the foreground (a visible notification), so incoming calls
 * are not missed. Started by MainActivity.
 */
class WhiteService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Notification channels exist only from Android O on. Creating an existing channel again
        // only updates it, so every start can run this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "后台运行", NotificationManager.IMPORTANCE_LOW))
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_tab_home)
            .setContentTitle(applicationInfo.loadLabel(packageManager))
            .setContentText("正在运行")
            .build()
        // Every start reuses NOTIFICATION_ID, so the service always shows one notification, not
        // one per start.
        startForeground(NOTIFICATION_ID, notification)
        return START_STICKY
    }

    companion object {
        private const val CHANNEL_ID = "keepalive"
        private const val NOTIFICATION_ID = 1001
    }
}
