/*
 * Rebuilds a peer's conversation row from the message table and the user API, and pages and clears
 * conversations for the list. One lazily built instance shares the database's two DAOs.
 */
package app.chat

import app.chat.event.MessageFactory
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.PageRequest
import tech.telbebex.livechat.app.api.PageResponse
import tech.telbebex.livechat.app.api.chat.BaseMessage
import tech.telbebex.livechat.app.api.chat.CallRecordMessage
import tech.telbebex.livechat.app.api.chat.ChatUser
import tech.telbebex.livechat.app.api.chat.GiftRecordMessage
import tech.telbebex.livechat.app.api.user.GetBaseRequest
import tech.telbebex.livechat.app.repository.AppDatabase

/**
 * The conversation list: one ChatUser row per peer, kept in step with the ChatMessage table.
 */
class ChatUserRepository(private val chatUserDao: ChatUserDao, private val chatMessageDao: ChatMessageDao) {

    /**
     * Recomputes the peer's last message, its time and the unread count (messages from the peer
     * not yet read) from the stored messages, and saves the row; a new peer's profile is fetched.
     */
    suspend fun updateUser(userId: String) {
        // Uses the stored row first, then the fetched profile. runCatching turns a network failure
        // into null, so a bare ChatUser(userId) is saved instead.
        val user = getUser(userId)
            ?: runCatching { ApiProvider.userApi.getBase(GetBaseRequest(userId)).data }.getOrNull()?.let { ChatUser(it) }
            ?: ChatUser(userId)
        val last = chatMessageDao.getMessages(userId, 1, 0).firstOrNull()
        // No stored messages gives empty text. Gift and call records get fixed labels, and any
        // other body its toString.
        user.lastMessage = when (val body = last?.let { MessageFactory.fromChatMessage(it).body }) {
            null -> ""
            is GiftRecordMessage -> "[礼物]"
            is CallRecordMessage -> "[通话]"
            else -> body.toString()
        }
        user.lastMessageTime = last?.createdAt
        // A null count, from a query that yields no row, becomes 0.
        user.unreadCount = chatMessageDao.getCountBySenderAndState(userId, BaseMessage.STATE_UNREAD) ?: 0
        chatUserDao.insert(user)
    }

    suspend fun clearAll() {
        chatUserDao.deleteAll()
    }

    /** A page of conversations, newest first. */
    suspend fun queryPage(request: PageRequest<Any>): PageResponse<List<ChatUser>> {
        val users = chatUserDao.queryPage(request.pageSize, request.offset)
        // hasNext is inferred from a full page. With pageSize 20, 20 rows mean more may follow
        // (possibly an empty page), while 12 rows mean none.
        return PageResponse.data(users, users.size >= request.pageSize)
    }

    suspend fun getUser(id: String): ChatUser? = chatUserDao.getUser(id).firstOrNull()

    companion object {
        // Built on first access, from the shared database.
        val INSTANCE: ChatUserRepository by lazy {
            val database = AppDatabase.getInstance()
            ChatUserRepository(database.chatUserDao(), database.chatMessageDao())
        }

        @JvmStatic
        fun getInstance(): ChatUserRepository = INSTANCE
    }
}
