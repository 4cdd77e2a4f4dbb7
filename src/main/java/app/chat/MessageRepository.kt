/*
 * Keeps chat messages in a local DAO and pages them, pulling pages from the chat API when needed.
 * query picks local or server, save stores fetched rows and doQuery pages the local rows and works
 * out hasNext. Two in-memory maps keyed by the other user's id, hasNextByUser and readByUser, are
 * shared by these methods. receive, send and markRead write rows, then ask ChatUserRepository to
 * refresh that user.
 */
package app.chat

import app.chat.event.MessageFactory
import app.logging.Logger
import app.util.ContentEncoder
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.PageRequest
import tech.telbebex.livechat.app.api.PageResponse
import tech.telbebex.livechat.app.api.chat.BaseMessage
import tech.telbebex.livechat.app.api.chat.ChatMessage
import tech.telbebex.livechat.app.api.chat.ChatMessageQuery
import tech.telbebex.livechat.app.api.chat.Message
import tech.telbebex.livechat.app.app.AppData

class MessageRepository(
    private val chatUserRepository: ChatUserRepository, private val chatMessageDao: ChatMessageDao
) {

    /**
     * Last hasNext the server gave for each user; a missing entry means no successful fetch since
     * deleteAll.
     */
    private val hasNextByUser = hashMapOf<String, Boolean>()

    /**
     * A missing entry means the user has never synced, so the next query wipes the stored rows;
     * any value, even false, lets later queries read locally.
     */
    private val readByUser = hashMapOf<String, Boolean>()

    suspend fun deleteAll() {
        chatMessageDao.deleteAll()
        hasNextByUser.clear()
        readByUser.clear()
    }

    suspend fun deleteByUser(participantId: String) {
        chatMessageDao.deleteByUser(participantId)
        readByUser[participantId] = false
    }

    suspend fun doQuery(
        request: PageRequest<ChatMessageQuery>, hasNext: Boolean?
    ): PageResponse<List<Message<Any>>> {
        val otherUserId = request.data!!.chatUserId
        val chatMessages = chatMessageDao.getMessages(otherUserId, request.pageSize, request.offset)
        val messages = chatMessages.map { MessageFactory.fromChatMessage(it) }
        if (hasNext != null) {
            return PageResponse.data(messages, hasNext);
        }

        // Pages are counted from 1: with page 2, size 20 and 45 rows, 40 < 45, so hasNext is true.
        val count = chatMessageDao.getCount(otherUserId)
        val left = request.page * request.pageSize
        val hasNext = left < count
        Logger.logVerbose(
            "count:$count page:${request.page} size:${chatMessages.size} ${
                chatMessages.getOrNull(
                    0
                )
            }"
        )
        return PageResponse.data(messages, hasNext)
    }

    suspend fun markRead(participantId: String) {
        chatMessageDao.updateState(participantId, BaseMessage.STATE_READ)
        chatUserRepository.updateUser(participantId)
    }

    suspend fun query(request: PageRequest<ChatMessageQuery>): PageResponse<List<Message<Any>>> {
        val userId = request.data!!.chatUserId
        val hasNext = hasNextByUser[userId]
        val read = readByUser[userId]
        // Known users read locally for page 1, or when the server reported no further pages;
        // otherwise the page comes from the server, such as page 2 after a sync that said hasNext.
        if (read != null && (request.page == 1L || hasNext == null || !hasNext)) {
            return doQuery(request, null)
        }

        val response = ApiProvider.chatApi.queryChatMessages(request)
        if (response.isSuccess) {
            // The first sync for a user replaces whatever is stored locally, but for the messages
            // still waiting to be sent, which are put back.
            val pending = chatMessageDao.getMessages(userId, Int.MAX_VALUE, 0).filter { it.state == BaseMessage.STATE_TO_SEND }
            if (read == null) {
                deleteByUser(userId)
            }
            save(response.data!!)
            if (read == null) chatMessageDao.insertAll(pending)
            Logger.logVerbose(
                "从服务端同步 userId:${request.data} page:${request.page} hasNext: ${response.hasNext} ${
                    response.data!!.getOrNull(
                        0
                    )
                }"
            )
            hasNextByUser[userId] = (response.hasNext)
            readByUser[userId] = true
        }
        // A failed request still reads the local rows, counting them for hasNext.
        return doQuery(request, if (response.isSuccess) response.hasNext else null)
    }

    suspend fun receive(message: Message<Any>) {
        // Protocol 99 rows are not inserted; they update the stored row with the same seq, setting
        // its server id and read state.
        if (message.protocol == 99) {
            Logger.logVerbose(
                "收到ack sed:%d id:%d body:%s", message.seq, message.id, message.body
            )
            chatMessageDao.updateIdAndStateBySeq(message.seq, message.id, BaseMessage.STATE_READ)
            chatUserRepository.updateUser(message.receiverId)
        } else {
            message.state = BaseMessage.STATE_UNREAD
            // 后台获取seq
            message.seq = 0
            val chatMessage = ChatMessage(message)
            chatMessage.content = ContentEncoder.encode(message.body!!)
            // insert returns the stored seq, which is copied back so the caller's message matches
            // its row.
            val seq = chatMessageDao.insert(chatMessage)
            message.seq = seq
            val user = AppData.currentUser!!
            // The conversation is keyed by whichever party is not the current user.
            val otherUserId = if (user.id == message.senderId) {
                message.receiverId
            } else {
                message.senderId
            }
            chatUserRepository.updateUser(otherUserId)
        }
    }

    suspend fun save(chatMessages: List<ChatMessage>) {
        chatMessages.forEach { message ->
            message.seq = 0
            chatMessageDao.deleteById(message.id)
        }
        chatMessageDao.insertAll(chatMessages)
    }

    suspend fun send(message: Message<Any>) {
        val chatMessage = ChatMessage(message)
        chatMessage.content = ContentEncoder.encode(message.body!!)
        // The to-send state is what lets query keep this row when the first sync clears the user's
        // messages.
        chatMessage.state = BaseMessage.STATE_TO_SEND
        val seq = chatMessageDao.insert(chatMessage)
        message.seq = seq
        chatUserRepository.updateUser(message.receiverId)
    }

    companion object {
        /**
         * Built lazily by the factory, so the database and user repository are reached only on
         * first use.
         */
        val INSTANCE: MessageRepository by lazy(
            MessageRepositoryFactory
        )

        @JvmStatic
        fun getInstance(): MessageRepository = INSTANCE
    }

}
