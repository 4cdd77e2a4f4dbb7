/*
 * Walks the app's chain of started activities in a single Robolectric run and renders the last
 * one. The backend's url goes both to ApiProvider and, through a system property, to pages opened
 * by url.
 */
package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
import java.time.Duration

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

import server.Backend
import tech.telbebex.livechat.app.api.ApiProvider

/**
 * The app's start, with Robolectric as its host: the backend (stubs/server) on this machine, then the
 * manifest's launcher activity (after MyApp), each activity it starts in turn, the main looper run for
 * at most 20 s. Prints the activity shown and saves its window as target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Start {
    @Test
    fun start() {
        val backend = Backend().start()
        ApiProvider.baseUrl = backend.url
        // The livechat.pagesUrl property points page addresses at the backend's url/ path.
        System.setProperty("livechat.pagesUrl", backend.url + "url/")
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        val end = System.currentTimeMillis() + 20_000
        // The outer loop builds one activity per intent. The inner loop idles in 100 ms steps
        // until some start is recorded, checking the application before the activity; both loops
        // share the 20 s deadline.
        while (intent != null && System.currentTimeMillis() < end) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            intent = null
            while (intent == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                intent = (shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity)
                    ?.takeIf { it.component?.packageName == app.packageName }
                Thread.sleep(20)
            }
        }
        // If the launcher intent is null, no activity is built and this throws.
        val shown = activity!!
        println("Shown: ${shown.javaClass.name}")
        val decor = shown.window.decorView
        // The bitmap takes the decor view's laid-out size, 720 by 1280 px when the window fills
        // the configured 360 by 640 dp xhdpi screen.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val png = File("target/start.png").absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved: $png")
        backend.shutdown()
    }
}
