package app.social.chat

import tech.telbebex.livechat.app.social.chat.ChatActivity

/**
 * Wraps the activity's user refresh as a no-argument callback.
 */
class RefreshChatAction(private val activity: ChatActivity) : () -> Unit {
    override fun invoke() {
        activity.refreshUser()
    }
}
