package tech.telbebex.livechat.app.api.chat

/** Clears one conversation on the server. */
data class ClearChatMessageRequest(var chatUserId: String = "")
