package tech.telbebex.livechat.app.api.chat

/** The query of a conversation's message pages. */
data class ChatMessageQuery(var chatUserId: String = "")
