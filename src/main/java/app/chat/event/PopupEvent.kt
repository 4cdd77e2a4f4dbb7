/*
 * Wraps a PopupMessage; WebSocketManager posts one with second argument 1 for protocol 503 and 2
 * for 507.
 */
package app.chat.event

import tech.telbebex.livechat.app.api.chat.PopupMessage

class PopupEvent(val popupMessage: PopupMessage)
