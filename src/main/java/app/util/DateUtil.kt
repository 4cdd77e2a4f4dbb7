package app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {

    /**
     * Parses "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss"; null when the text is neither.
     */
    @JvmStatic
    fun parse(text: String): Date? {
        for (pattern in arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")) {
            try {
                return SimpleDateFormat(pattern, Locale.CHINA).apply { isLenient = false }.parse(text)
            } catch (e: ParseException) {
            }
        }
        return null
    }
}
