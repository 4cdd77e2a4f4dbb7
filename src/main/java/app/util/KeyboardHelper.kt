/*
 * Wraps InputMethodManager. Hiding works through any view's window token; showing needs a view
 * that can take focus.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard.
 */
object KeyboardHelper {
    /** Hides the keyboard from whatever view of [activity] has the focus. */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        // With nothing focused, the decor view supplies the window token.
        hideKeyboard(activity.currentFocus ?: activity.window.decorView)
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showKeyboard(activity: Activity, view: View) {
        // Focus comes first because the input method shows for the focused view. SHOW_IMPLICIT
        // marks the request as not explicitly made by the user.
        view.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
