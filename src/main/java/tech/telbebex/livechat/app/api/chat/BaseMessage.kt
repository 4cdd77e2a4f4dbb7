/*
 * Base of chat frames and Room rows. The fields are mutable so Room can fill them.
 */
package tech.telbebex.livechat.app.api.chat

import androidx.room.PrimaryKey
import java.util.Date

/**
 * The fields every chat frame and stored message share: id is the server's, seq the local row's.
 */
open class BaseMessage {
    var id: Long = 0
    /**
     * Room assigns seq on insert when it is 0, so a new row keeps the default.
     */
    @PrimaryKey(autoGenerate = true)
    var seq: Long = 0
    var senderId: String = ""
    var receiverId: String = ""
    var protocol: Int = 0
    var state: Int = 0
    var createdAt: Date = Date()

    /** The peer of the conversation, whichever side is not currentUserId. */
    fun getChatUserId(currentUserId: String): String = if (senderId == currentUserId) receiverId else senderId

    fun copyFrom(other: BaseMessage) {
        // Copies seq as well as id, so the copy points at the same local row as the source.
        id = other.id; seq = other.seq; senderId = other.senderId; receiverId = other.receiverId
        protocol = other.protocol; state = other.state; createdAt = other.createdAt
    }

    companion object {
        const val STATE_TO_SEND = 0
        const val STATE_UNREAD = 1
        const val STATE_READ = 2
    }
}
