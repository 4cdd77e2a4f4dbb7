package app.social.chat

import tech.telbebex.livechat.app.social.chat.ChatActivity

/**
 * Closes the activity held by the handler, the same as the inner action.
 */
class FinishOuterAction(private val owner: ChatActivity.ActionHandler) : () -> Unit {

    override fun invoke() {
        owner.activity.finish()
    }
}
