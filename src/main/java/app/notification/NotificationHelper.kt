/*
 * Posts the call notification. On Android 8 (API 26) and later it first registers the
 * high-importance "call" channel. Each post takes the next number after AppData.notifyId for both
 * the notification id and the PendingIntent request code, then stores that number back.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import tech.telbebex.livechat.app.app.AppData

/**
 * Posts the call notification; tapping it starts [Intent]. Its id is kept in AppData.notifyId so
 * the call screen can remove it.
 */
object NotificationHelper {
    private const val CHANNEL_ID = "call"

    @JvmStatic
    fun showNotification(context: Context, title: String, content: String, intent: Intent) {
        // Notification channels exist only from API 26. Creating an existing channel again is
        // allowed, so this runs on every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "通话邀请", NotificationManager.IMPORTANCE_HIGH)
            )
        }
        // For example, when notifyId is 4, this notification uses 5. A distinct request code keeps
        // FLAG_UPDATE_CURRENT from overwriting the intent of an earlier notification.
        val notifyId = AppData.notifyId + 1
        val pendingIntent = PendingIntent.getActivity(
            context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // An application with no icon set reports 0, so the system incoming-call icon is used
        // instead.
        val icon = context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.sym_call_incoming
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(content)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setAutoCancel(true)
            .build()
        // The id is saved before notify, so AppData.notifyId always holds the newest
        // notification's id.
        AppData.notifyId = notifyId
        NotificationManagerCompat.from(context).notify(notifyId, notification)
    }
}
