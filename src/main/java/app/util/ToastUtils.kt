/*
 * Reaches resources through the application context held by AppContext, so callers need no Context
 * of their own. The toast methods show a short toast unless another duration is given.
 */
package app.util

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.widget.Toast

import androidx.core.content.ContextCompat

import app.core.context.AppContext

/**
 * Toasts and the app's resources, reached without a Context at hand.
 */
object ToastUtils {

    @JvmStatic
    fun getResources(): Resources = AppContext.getContext().resources

    @JvmStatic
    fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(AppContext.getContext(), id)

    @JvmStatic
    fun getColor(id: Int): Int = ContextCompat.getColor(AppContext.getContext(), id)

    @JvmStatic
    fun getString(id: Int): String = AppContext.getContext().getString(id)

    /** dp to pixels, rounded. */
    @JvmStatic
    fun dp(dp: Int): Int = dpF(dp.toFloat())

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at density 2.75
     * gives 27.5 + 0.5 = 28.
     */
    @JvmStatic
    fun dpF(dp: Float): Int = (dp * getResources().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun statusBarHeight(resources: Resources): Int {
        // Looked up by name among the platform's resources. An id of 0 means not found, and the
        // height is then 0.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    @JvmOverloads
    fun show(text: String?, duration: Int = Toast.LENGTH_SHORT) {
        // A null text shows an empty toast rather than failing.
        Toast.makeText(AppContext.getContext(), text ?: "", duration).show()
    }

    @JvmStatic
    @JvmOverloads
    fun showToast(text: String?, duration: Int = Toast.LENGTH_SHORT) = show(text, duration)
}
