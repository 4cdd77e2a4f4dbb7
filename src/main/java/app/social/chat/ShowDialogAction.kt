/*
 * Shows the chat menu dialog. It creates the dialog once and caches it on the activity, so later
 * calls reuse it.
 */
package app.social.chat

import tech.telbebex.livechat.app.social.chat.ChatActivity

class ShowDialogAction(private val activity: ChatActivity) : () -> Unit {
    override fun invoke() {
        if (activity.pendingDialog == null) {
            activity.pendingDialog = ChatMenuDialog(
                activity,
                activity.viewModel.chatUser,
                activity
            )
        }
        activity.pendingDialog?.show()
    }
}
