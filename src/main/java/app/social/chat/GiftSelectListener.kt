/*
 * Serves as the gift panel's callback. The chosen gift and count go to the current chat user
 * through the activity's gift view model; then the activity's panel is dismissed and its reference
 * dropped.
 */
package app.social.chat

import tech.telbebex.livechat.app.api.social.Gift
import tech.telbebex.livechat.app.api.social.SendGiftRequest
import tech.telbebex.livechat.app.social.chat.ChatActivity

/** A gift chosen in the chat's gift panel goes to the chat partner, and the panel closes. */
class GiftSelectListener(private val activity: ChatActivity) : (Gift, Int) -> Unit {
    override fun invoke(gift: Gift, count: Int) {
        activity.giftViewModel.sendGift(SendGiftRequest(activity.viewModel.chatUser.id), gift, count)
        activity.giftDialog?.dismiss()
        // Cleared so the activity no longer points at the dismissed dialog.
        activity.giftDialog = null
    }
}
