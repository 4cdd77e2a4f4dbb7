/*
 * Declares the message table's operations as suspend calls plus one observed query. The repository
 * combines these to rebuild each conversation's summary.
 */
package app.chat

import androidx.lifecycle.LiveData
import tech.telbebex.livechat.app.api.chat.ChatMessage

/**
 * The ChatMessage table; ChatMessageDaoImpl runs each method through its Callable.
 */
interface ChatMessageDao {
    suspend fun insert(message: ChatMessage): Long

    suspend fun insertAll(messages: List<ChatMessage>): LongArray

    suspend fun deleteAll(): Int

    suspend fun deleteByUser(participantId: String): Int

    suspend fun deleteById(id: Long): Int

    suspend fun updateState(senderId: String, state: Int): Int

    suspend fun updateIdAndStateBySeq(seq: Long, id: Long, state: Int): Int

    /**
     * ChatUserRepository reads getMessages(id, 1, 0) as the peer's newest message, so the order of
     * this query matters there.
     */
    suspend fun getMessages(participantId: String, limit: Int, offset: Long): List<ChatMessage>

    /** The number of messages sent by or to participantId. */
    suspend fun getCount(participantId: String): Long

    /** The number of messages from senderId in the given state. */
    suspend fun getCountBySenderAndState(senderId: String, state: Int): Long?

    /** Every message in the given state, observed. */
    fun query_by_state(state: Int): LiveData<List<ChatMessage>>
}
