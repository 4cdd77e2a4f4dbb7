/*
 * Carries the decoded string WebSocketManager posts for protocol 505.
 */
package app.chat.event

class TextEvent(val text: String)
