package app.social.chat

import tech.telbebex.livechat.app.social.chat.ChatActivity

/**
 * Wraps the activity's clear of the chat's messages as a no-argument callback.
 */
class RefreshChatAction(private val activity: ChatActivity) : () -> Unit {
    override fun invoke() {
        activity.clearMessages()
    }
}
