/*
 * Carries one decoded Message<Any> as an event payload.
 */
package app.chat.event

import tech.telbebex.livechat.app.api.chat.Message

class MessageEvent(val message: Message<Any>)
