/*
 * Delegates straight to ActivityLauncher, passing the flag through unchanged.
 */
package app.util

/** The task screen's "积分兑换" button: opens the point store, telling it where it came from. */
object TaskUtils {
    @JvmStatic
    fun openTask(from: Boolean) = ActivityLauncher.openPointStore(from)
}
