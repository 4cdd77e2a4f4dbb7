/*
 * Converts between the backend's date text and Date, and formats call durations. It uses the China
 * locale and creates a new SimpleDateFormat on each call.
 */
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
        // The longer pattern goes first. The date-only pattern would also accept the start of a
        // full timestamp and drop its time.
        for (pattern in arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")) {
            try {
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them over. A fresh formatter per call avoids sharing SimpleDateFormat, which is
                // not thread-safe.
                return SimpleDateFormat(pattern, Locale.CHINA).apply { isLenient = false }.parse(text)
            } catch (e: ParseException) {
            }
        }
        return null
    }

    /** A time as "yyyy-MM-dd HH:mm:ss", the form the backend reads. */
    @JvmStatic
    fun format(date: Date): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date)

    /** Seconds as "mm:ss", or "h:mm:ss" from an hour on: 125 gives "02:05". */
    @JvmStatic
    fun formatDuration(seconds: Long): String {
        // E.g. 3725 gives h 1, m 2, s 5, and so "1:02:05".
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s)
        else String.format(Locale.CHINA, "%02d:%02d", m, s)
    }
}
