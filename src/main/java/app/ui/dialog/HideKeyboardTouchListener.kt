/*
 * A touch listener that calls its callback on every touch event, whatever the action.
 */
package app.ui.dialog

import android.view.MotionEvent
import android.view.View

/** Runs [hide] (hiding the keyboard) on a touch, and lets the touch go on to the view. */
class HideKeyboardTouchListener(private val hide: () -> Unit) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        hide()
        // Returning false leaves the event unconsumed, so the view still handles it as usual.
        return false
    }
}
