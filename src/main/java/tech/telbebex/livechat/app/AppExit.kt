/*
 * A Java-callable static entry onto ActivityTracker.clearActivities(true).
 */
package tech.telbebex.livechat.app

import app.util.ActivityTracker

/**
 * Leaves the app: every open activity is finished.
 */
object AppExit {
    @JvmStatic
    fun exitApp() = ActivityTracker.clearActivities(true)
}
