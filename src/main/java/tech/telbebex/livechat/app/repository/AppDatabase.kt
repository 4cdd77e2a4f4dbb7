/*
 * Declares the Room database of ChatUser and ChatMessage rows, with dates stored through
 * DateConverter, and hands out one shared instance of the "chat.db" file. Both DAOs come from that
 * instance.
 */
package tech.telbebex.livechat.app.repository

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.chat.ChatMessageDao
import app.chat.ChatUserDao
import app.chat.DateConverter
import app.core.context.AppContext
import tech.telbebex.livechat.app.api.chat.ChatMessage
import tech.telbebex.livechat.app.api.chat.ChatUser

/**
 * The app's local database: conversations and their messages.
 */
@Database(entities = [ChatUser::class, ChatMessage::class], version = 1, exportSchema = false)
@TypeConverters(DateConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun chatMessageDao(): ChatMessageDao

    abstract fun chatUserDao(): ChatUserDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        @JvmStatic
        fun getInstance(): AppDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(AppContext.getContext(), AppDatabase::class.java, "chat.db")
                .build().also { instance = it }
        }
    }
}
