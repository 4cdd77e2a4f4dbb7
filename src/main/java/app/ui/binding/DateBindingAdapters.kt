/*
 * Writes a date formatted by DateUtil into a TextView; a null date writes an empty string, so old
 * text never lingers.
 */
package app.ui.binding

import android.widget.TextView
import app.util.DateUtil
import java.util.Date

/** The date binding adapter: a time as the app writes it, or nothing. */
object DateBindingAdapters {
    @JvmStatic
    fun setDate(view: TextView, date: Date?) {
        view.text = date?.let { DateUtil.format(it) } ?: ""
    }
}
