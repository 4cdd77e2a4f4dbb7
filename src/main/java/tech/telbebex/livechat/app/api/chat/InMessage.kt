/*
 * Keeps a received frame's body as raw JSON until its protocol picks the type.
 */
package tech.telbebex.livechat.app.api.chat

import com.google.gson.JsonElement

/**
 * A frame received over the socket; body is decoded by protocol.
 */
class InMessage : BaseMessage() {
    var body: JsonElement? = null
}
