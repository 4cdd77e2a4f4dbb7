/*
 * Room converters between Date and epoch milliseconds; null maps to null in both directions.
 */
package app.chat

import androidx.room.TypeConverter
import java.util.Date

/**
 * Stores Date columns as epoch milliseconds.
 */
object DateConverter {
    @JvmStatic
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @JvmStatic
    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time
}
