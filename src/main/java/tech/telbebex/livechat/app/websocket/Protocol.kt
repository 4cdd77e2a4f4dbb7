/*
 * Sorts a socket protocol number into the call or chat range; 0, negative numbers and 200 and up
 * are in neither.
 */
package tech.telbebex.livechat.app.websocket

/**
 * The socket's protocol numbers: below 100 chat messages (99 the server's acknowledgement of a
 * sent one), 100-199 call signalling, 500 and up system notices.
 */
object Protocol {
    @JvmStatic
    fun isCall(protocol: Int): Boolean = protocol in 100..199

    @JvmStatic
    fun isChat(protocol: Int): Boolean = protocol in 1..99
}
