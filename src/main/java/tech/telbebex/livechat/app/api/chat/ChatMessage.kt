/*
 * Room entity for a chat message, indexed by id and by both user ids for lookups. The Message
 * constructor copies only the shared fields, so content stays empty until it is set.
 */
package tech.telbebex.livechat.app.api.chat

import androidx.room.Entity
import androidx.room.Index

/**
 * A stored chat message: content is the body as JSON.
 */
@Entity(indices = [Index("id"), Index("senderId"), Index("receiverId")])
class ChatMessage() : BaseMessage() {
    var content: String = ""

    constructor(message: Message<*>) : this() {
        copyFrom(message)
    }

    override fun toString() = "ChatMessage(seq=$seq, id=$id, $senderId->$receiverId, protocol=$protocol, state=$state, content=$content)"
}
