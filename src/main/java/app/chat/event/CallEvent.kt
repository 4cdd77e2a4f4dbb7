/*
 * Carries one incoming InMessage; WebSocketManager posts it for call-protocol messages.
 */
package app.chat.event

import tech.telbebex.livechat.app.api.chat.InMessage

class CallEvent(val inMessage: InMessage){}
