/*
 * Makes red packets fall over the current screen. show waits until the current message's start
 * time, adds a full-screen FrameLayout to the top activity's decor view, and starts dropTask.
 * dropTask adds one falling view every DROP_INTERVAL until hide runs at the message's end time.
 * All scheduling goes through one main-looper handler, and rainLayer is the only state shared
 * between show, hide and dropTask.
 */
package tech.telbebex.livechat.app.redpacket

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.util.ActivityTracker
import java.util.Random
import tech.telbebex.livechat.app.api.chat.RedPacketMessage

/**
 * 红包雨: red packets fall over the current screen from the current message's start until its end.
 */
object RedPacketManager {
    /**
     * The message whose rain show displays; with null, show does nothing.
     */
    var currentMessage: RedPacketMessage? = null

    /**
     * Each packet falls for 3000 ms and a new one starts every 400 ms, so about 3000 / 400 = 7 or
     * 8 packets are on screen at once.
     */
    private const val DROP_INTERVAL = 400L
    private const val FALL_TIME = 3000L

    private val handler = Handler(Looper.getMainLooper())
    private val random = Random()
    private var rainLayer: FrameLayout? = null

    /**
     * dropTask stops once rainLayer is null, because it then returns without posting itself again.
     */
    private val dropTask = object : Runnable {
        override fun run() {
            val layer = rainLayer ?: return
            val density = layer.resources.displayMetrics.density
            val packet = View(layer.context)
            packet.setBackgroundColor(Color.rgb(0xE5, 0x39, 0x35))
            val width = (40 * density).toInt()
            val params = FrameLayout.LayoutParams(width, (56 * density).toInt())
            // Before the layer is laid out its width is 0, so maxOf keeps the bound at 1 and
            // nextInt (which rejects bounds below 1) returns 0. For example, a density of 2 gives
            // an 80 px packet, and a 1080 px layer gives a margin in 0 to 999.
            params.leftMargin = random.nextInt(maxOf(1, layer.width - width))
            layer.addView(packet, params)
            // The packet starts just above the top edge and falls to the layer's height. It
            // removes itself when the animation ends, so the layer does not fill up with views.
            packet.translationY = -params.height.toFloat()
            packet.animate().translationY(layer.height.toFloat()).setDuration(FALL_TIME)
                .withEndAction { layer.removeView(packet) }.start()
            handler.postDelayed(this, DROP_INTERVAL)
        }
    }

    /** Shows the rain of currentMessage: at once if it has started, else once it starts. */
    fun show() {
        val message = currentMessage ?: return
        // Clears every pending show, hide and drop, so only the schedule made by this call
        // remains.
        handler.removeCallbacksAndMessages(null)
        val now = System.currentTimeMillis()
        // A start in the future re-runs show after the remaining time. For example, a start 5000
        // ms from now calls show again in 5000 ms.
        if (message.startTime.time > now) {
            handler.postDelayed({ show() }, message.startTime.time - now)
            return
        }
        // With no tracked activity, nothing is shown; the pending work was already cleared above,
        // so the rain is dropped.
        val activity = ActivityTracker.currentActivity ?: return
        // Removes any earlier layer, so only one rain layer is ever attached.
        hide()
        val layer = FrameLayout(activity)
        (activity.window.decorView as ViewGroup).addView(
            layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        rainLayer = layer
        handler.post(dropTask)
        // The end is measured from the same now. An end that is already past gives a negative
        // delay, and the handler then runs hide as soon as it can.
        handler.postDelayed({ hide() }, message.endTime.time - now)
    }

    /** Ends the rain. */
    fun hide() {
        // Stops new drops first; packets already falling are removed with the layer.
        handler.removeCallbacks(dropTask)
        val layer = rainLayer ?: return
        (layer.parent as? ViewGroup)?.removeView(layer)
        rainLayer = null
    }
}
