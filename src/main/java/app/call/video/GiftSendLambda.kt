/*
 * Sends the chosen gift and amount through the activity's gift view model to the bound call user,
 * then hides the gift dialog if one is open.
 */
package app.call.video

import tech.telbebex.livechat.app.api.social.Gift
import tech.telbebex.livechat.app.api.social.SendGiftRequest
import tech.telbebex.livechat.app.call.VideoCallActivity

class GiftSendLambda(private val activity: VideoCallActivity) :
    (Gift, Int) -> Unit {

    override fun invoke(gift: Gift, amount: Int) {
        activity.giftViewModel.sendGift(
            SendGiftRequest(
                activity.viewModel.callUser!!.id
            ), gift, amount
        )
        activity.giftDialog?.hide()
    }

}
