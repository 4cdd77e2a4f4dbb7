/*
 * Turns every message in items into a socket message with MessageFactory and hands each one to
 * WebSocketManager, in list order. The list is used exactly as given, with no filtering in this
 * function.
 */
package tech.telbebex.livechat.app.app

import android.content.Context
import app.chat.event.MessageFactory
import app.chat.event.WebSocketManager
import tech.telbebex.livechat.app.api.chat.ChatMessage

/**
 * The outbox: sends each stored message still waiting (STATE_TO_SEND) over the socket, with its
 * seq, so the server's acknowledgement (protocol 99) can mark that row sent. Messages stay
 * waiting while there is no connection.
 */
fun sendPendingMessages(context: Context, items: List<ChatMessage>) {
    items.forEach { WebSocketManager.sendMessage(MessageFactory.fromChatMessage(it)) }
}
