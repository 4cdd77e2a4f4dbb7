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
    fun show(text: String) {
        Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(text: String) = show(text)
}
