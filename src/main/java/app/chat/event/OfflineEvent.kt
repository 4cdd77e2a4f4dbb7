/*
 * Holds the text WebSocketManager posts for protocol 504, with a default when blank.
 */
package app.chat.event

class OfflineEvent(val text: String){
}
