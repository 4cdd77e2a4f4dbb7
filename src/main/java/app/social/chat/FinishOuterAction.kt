package app.social.chat

import tech.telbebex.livechat.app.social.chat.ChatActivity

/**
 * Closes the chat, the same as the inner action.
 */
class FinishOuterAction(private val owner: ChatActivity) : () -> Unit {

    override fun invoke() {
        owner.finish()
    }
}
