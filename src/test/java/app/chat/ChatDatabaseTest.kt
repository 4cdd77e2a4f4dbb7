/*
 * Opens a file-backed Room database, inserts one message, closes it and reopens the same file,
 * then checks that the row survived with its generated seq and a default state. A second case
 * plants a table of the same name in a new file and expects the open to fail. Both cases use real
 * files, so the schema check runs against an existing database and not one Room has just created.
 */
package app.chat

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tech.telbebex.livechat.app.api.chat.BaseMessage
import tech.telbebex.livechat.app.api.chat.ChatMessage
import tech.telbebex.livechat.app.repository.AppDatabase

/** The hand-written delegate creates and validates the schema; a foreign schema is refused. */
@RunWith(RobolectricTestRunner::class)
class ChatDatabaseTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * allowMainThreadQueries lets the test open and query the database from the test thread
     * without a dispatcher.
     */
    private fun open(name: String) = Room.databaseBuilder(app, AppDatabase::class.java, name).allowMainThreadQueries().build()

    @Test fun schemaValidatesOnOpenAndKeepsRows() {
        val db = open("chat-a.db")
        val seq = runBlocking {
            db.chatMessageDao().insert(ChatMessage().apply { senderId = "u1"; receiverId = "u2"; protocol = 1; content = "\"hi\"" })
        }
        db.close()
        val again = open("chat-a.db")
        runBlocking {
            val rows = again.chatMessageDao().getMessages("u2", 20, 0)
            assertEquals(listOf(seq), rows.map { it.seq })
            // The test never sets state, so a new message is expected to take STATE_TO_SEND by
            // default.
            assertEquals(BaseMessage.STATE_TO_SEND, rows[0].state)
            // getCount is keyed by the sender here, while getMessages above was keyed by the
            // receiver.
            assertEquals(1L, again.chatMessageDao().getCount("u1"))
        }
        again.close()
    }

    @Test fun foreignSchemaIsRefused() {
        val file = app.getDatabasePath("chat-b.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE ChatUser (id TEXT PRIMARY KEY)")
            close()
        }
        // The error appears only when the open helper first opens the file, so writableDatabase is
        // touched inside runCatching.
        val e = runCatching { open("chat-b.db").openHelper.writableDatabase }.exceptionOrNull()
        assertTrue(e.toString(), e is IllegalStateException && e.message!!.contains("ChatUser(tech.telbebex.livechat.app.api.chat.ChatUser)"))
    }
}
