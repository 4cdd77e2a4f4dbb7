package app.util

import androidx.activity.ComponentActivity
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

import tech.telbebex.livechat.app.AppExit
import tech.telbebex.livechat.app.app.AppActivityLifecycleCallbacks

@RunWith(RobolectricTestRunner::class)
class ActivityTrackerTest {
    private val callbacks = AppActivityLifecycleCallbacks()

    @After
    fun clear() {
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(callbacks)
        ActivityTracker.clearActivities(false)
    }

    @Test
    fun theTrackerFollowsTheActivitiesAndExitFinishesThemAll() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(callbacks)
        val first = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        assertSame(first.get(), ActivityTracker.currentActivity)
        assertTrue(ActivityTracker.isForeground)

        val second = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        first.pause().stop()
        assertSame(second.get(), ActivityTracker.topActivity)
        assertTrue(ActivityTracker.isForeground)

        // the top one closes: the one below is current again
        second.pause().stop().destroy()
        assertSame(first.get(), ActivityTracker.currentActivity)
        assertFalse(ActivityTracker.isForeground)

        val third = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        AppExit.exitApp()
        assertTrue(first.get().isFinishing)
        assertTrue(third.get().isFinishing)
        assertNull(ActivityTracker.currentActivity)
    }
}
