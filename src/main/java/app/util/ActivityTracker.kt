/*
 * A process-wide registry that the lifecycle callbacks keep up to date and the rest of the app
 * reads. It holds two collections: every created and not yet destroyed activity, and the started
 * ones, whose emptiness decides isForeground. currentActivity follows the latest created or
 * resumed activity. When that activity is destroyed, it falls back to the newest remaining one.
 */
package app.util

import android.app.Activity

/**
 * The activities alive in the app, fed by the application's lifecycle callbacks: the current
 * one (where dialogs and launches go) and whether the app is in the foreground.
 */
object ActivityTracker {
    /**
     * Kept in creation order, oldest first, so lastOrNull is the newest.
     */
    private val activities = ArrayList<Activity>()
    /**
     * Holds activities that are started and not yet stopped; empty means none is visible.
     */
    private val started = HashSet<Activity>()

    @JvmStatic
    var currentActivity: Activity? = null
        private set

    @JvmStatic
    val topActivity: Activity? get() = currentActivity

    @JvmStatic
    val isForeground: Boolean get() = started.isNotEmpty()

    /** Set to start over (sign-out, account deletion, a sign-up's sign-in): the next screen created finishes every other. */
    @JvmStatic
    var initialization = false

    /** Whether a call notification was posted while the app could not show the call. */
    @JvmStatic
    var notified = false
        private set

    @JvmStatic
    fun setNotified(notified: Boolean) {
        this.notified = notified
    }

    /** Forgets every tracked activity; with [finish] they are finished too. */
    @JvmStatic
    fun clearActivities(finish: Boolean) {
        // Copies before clearing. Once the list is empty, the later onDestroyed calls for these
        // activities find nothing to remove.
        val list = ArrayList(activities)
        activities.clear()
        started.clear()
        currentActivity = null
        if (finish) list.forEach { it.finish() }
    }

    /** Forgets (with [finish], finishes) every tracked activity but the current one, which stays to show a dialog. */
    @JvmStatic
    fun reset(finish: Boolean) {
        // Compared by identity. With no current activity, every tracked one counts as an other.
        val others = activities.filter { it !== currentActivity }
        activities.removeAll(others)
        if (finish) others.forEach { it.finish() }
    }

    @JvmStatic
    fun onCreated(activity: Activity) {
        // The flag is consumed before the new activity is added, so the new screen survives and
        // only the older ones are finished.
        if (initialization) {
            initialization = false
            clearActivities(true)
        }
        activities.add(activity)
        currentActivity = activity
    }

    @JvmStatic
    fun onStarted(activity: Activity) {
        started.add(activity)
    }

    @JvmStatic
    fun onResumed(activity: Activity) {
        // A resumed activity becomes current again, e.g. on returning from one that was above it.
        currentActivity = activity
    }

    @JvmStatic
    fun onStopped(activity: Activity) {
        started.remove(activity)
    }

    @JvmStatic
    fun onDestroyed(activity: Activity) {
        activities.remove(activity)
        // Falls back only when the current one is destroyed: to the newest remaining activity, or
        // null when none is left.
        if (currentActivity === activity) currentActivity = activities.lastOrNull()
    }
}
