/*
 * Declares the conversation table's suspend operations plus the observed unread total. getUser
 * yields a list, and the repository uses its first row.
 */
package app.chat

import androidx.lifecycle.LiveData
import tech.telbebex.livechat.app.api.chat.ChatUser

/**
 * The ChatUser table (conversations); ChatUserDaoImpl runs each method through its Callable.
 */
interface ChatUserDao {
    suspend fun insert(chatUser: ChatUser)

    suspend fun insertAll(chatUsers: List<ChatUser>)

    /** Deletes every conversation but the reserved users 1, 2 and 3. */
    suspend fun deleteAll(): Int

    /** The newest conversations first. */
    suspend fun queryPage(limit: Int, offset: Long): List<ChatUser>

    suspend fun getUser(id: String): List<ChatUser>

    /** The unread messages of all conversations, observed. */
    fun getUnreadCount(): LiveData<Long?>
}
