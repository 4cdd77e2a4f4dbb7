/*
 * Builds a Message<Any> from either a stored ChatMessage or a received InMessage and fills its
 * body according to the protocol number. Protocol 1 decodes to a String, 7 to a GiftRecordMessage
 * and 6 to a CallRecordMessage, all through the shared ContentEncoder. Any other protocol gets a
 * formatted unsupported-type text instead of a decoded body. The two methods differ only in their
 * source: fromChatMessage decodes the content field with decode, and fromInMessage decodes the
 * body element with decodeBody.
 */
package app.chat.event

import app.util.ContentEncoder
import java.util.Locale
import tech.telbebex.livechat.app.api.chat.CallRecordMessage
import tech.telbebex.livechat.app.api.chat.ChatMessage
import tech.telbebex.livechat.app.api.chat.GiftRecordMessage
import tech.telbebex.livechat.app.api.chat.InMessage
import tech.telbebex.livechat.app.api.chat.Message

object MessageFactory {

    fun fromChatMessage(chatMessage: ChatMessage): Message<Any> {
        val message = Message<Any>(chatMessage)
        when (message.protocol) {
            1 -> {
                message.body = ContentEncoder.instance.decode(chatMessage.content, String::class.java)
            }
            7 -> {
                message.body = ContentEncoder.instance.decode(
                    chatMessage.content,
                    GiftRecordMessage::class.java
                )
            }
            6 -> {
                message.body = ContentEncoder.instance.decode(
                    chatMessage.content,
                    CallRecordMessage::class.java
                )
            }
            else -> {
                // For protocol 9, for example, the body becomes the unsupported-type text ending
                // in "protocol:9".
                val text = String.format(
                    Locale.CHINA,
                    "不支持的消息类型, protocol:%d",
                    message.protocol
                )
                message.body = text
            }
        }

        return message
    }

    /**
     * Unlike fromChatMessage, the decoding branches force inMessage.body non-null, so a null body
     * throws for protocols 1, 6 and 7 but not for others.
     */
    fun fromInMessage(inMessage: InMessage): Message<Any> {
        val message = Message<Any>(inMessage)
        when (message.protocol) {
            1 -> {
                // Throws if the body is null or not a JsonElement.
                message.body = ContentEncoder.instance.decodeBody(
                    inMessage.body!!,
                    String::class.java
                )
            }
            7 -> {
                message.body = ContentEncoder.instance.decodeBody(
                    inMessage.body!!,
                    GiftRecordMessage::class.java
                )
            }
            6 -> {
                message.body = ContentEncoder.instance.decodeBody(
                    inMessage.body!!,
                    CallRecordMessage::class.java
                )
            }
            else -> {
                val text = String.format(
                    Locale.CHINA,
                    "不支持的消息类型, protocol:%d",
                    message.protocol
                )
                message.body = text
            }
        }

        return message
    }

}
