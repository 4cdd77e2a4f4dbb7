package app.social.chat

import tech.telbebex.livechat.app.social.chat.ChatActivity

/**
 * Closes the activity held by the handler, the same as the outer action.
 */
class FinishInnerAction(private val owner: ChatActivity.ActionHandler) : () -> Unit {

    override fun invoke() {
        owner.activity.finish()
    }
}
