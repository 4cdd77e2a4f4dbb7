/*
 * Carries a chat message with a typed body, built from a stored ChatMessage, from a received
 * InMessage through copyFrom, or from a protocol and body to send.
 */
package tech.telbebex.livechat.app.api.chat

import java.util.Date
import tech.telbebex.livechat.app.api.user.User

/**
 * A chat frame or a stored message with its body decoded: String (1), CallRecordMessage (6),
 * GiftRecordMessage (7), or a call id / report text for the call and status protocols.
 */
class Message<T>() : BaseMessage() {
    var body: T? = null
    @Transient
    var createdAtStr: String = ""
    @Transient
    var chatUser: ChatUser? = null
    @Transient
    var currentUser: User? = null

    constructor(chatMessage: ChatMessage) : this() {
        copyFrom(chatMessage)
    }

    constructor(inMessage: InMessage) : this() {
        copyFrom(inMessage)
    }

    constructor(protocol: Int, body: T) : this() {
        this.protocol = protocol
        this.body = body
    }

    override fun toString() = "Message(seq=$seq, id=$id, $senderId->$receiverId, protocol=$protocol, state=$state, body=$body)"
}
