/*
 * Edits the window flags and the decor view's system UI visibility bits. Each call adds to or
 * removes from the existing bits rather than replacing them.
 */
package app.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * The status bar over the main screen's pages: see-through, with the page drawn under it, and
 * dark icons over light pages, light icons over dark ones.
 */
object StatusBarHelper {
    @JvmStatic
    fun setTranslucent(activity: Activity, translucent: Boolean) {
        // false leaves the window unchanged and undoes nothing.
        if (!translucent) return
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // The layout flags let the content extend under the transparent bar; LAYOUT_STABLE keeps
        // the insets steady when the bars change.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    @JvmStatic
    fun setDarkIcons(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    @JvmStatic
    fun setLightIcons(activity: Activity) {
        val decor = activity.window.decorView
        // Clears only the light-status-bar bit through an inverse mask, so the layout flags stay
        // in place.
        decor.systemUiVisibility = decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
