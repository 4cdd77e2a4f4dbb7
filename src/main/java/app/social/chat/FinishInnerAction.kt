package app.social.chat

import tech.telbebex.livechat.app.social.chat.ChatActivity

/**
 * Closes the chat, the same as the outer action.
 */
class FinishInnerAction(private val owner: ChatActivity) : () -> Unit {

    override fun invoke() {
        owner.finish()
    }
}
