/*
 * Checks that ActivityTracker, fed by the application, follows which Robolectric activity is
 * current and whether any is in the foreground. It also checks that AppExit.exitApp finishes every
 * activity still tracked and leaves none current.
 */
package app.util

import androidx.activity.ComponentActivity
import org.junit.Before
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

import tech.telbebex.livechat.app.AppExit

@RunWith(RobolectricTestRunner::class)
class ActivityTrackerTest {
    /** MyApp feeds the tracker; the activities of earlier tests in this JVM are forgotten. */
    @Before
    fun clear() = ActivityTracker.clearActivities(false)

    @Test
    fun theTrackerFollowsTheActivitiesAndExitFinishesThemAll() {
        val first = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        assertSame(first.get(), ActivityTracker.currentActivity)
        assertTrue(ActivityTracker.isForeground)

        val second = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        // Stopping the first activity while the second is resumed keeps the app in the foreground.
        first.pause().stop()
        assertSame(second.get(), ActivityTracker.topActivity)
        assertTrue(ActivityTracker.isForeground)

        // the top one closes: the one below is current again
        second.pause().stop().destroy()
        assertSame(first.get(), ActivityTracker.currentActivity)
        // With both activities stopped, nothing is visible, so isForeground turns false even
        // though first is current again.
        assertFalse(ActivityTracker.isForeground)

        val third = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        // first and third are the only activities still alive; exitApp must finish both and empty
        // the tracker.
        AppExit.exitApp()
        assertTrue(first.get().isFinishing)
        assertTrue(third.get().isFinishing)
        assertNull(ActivityTracker.currentActivity)
    }
}
