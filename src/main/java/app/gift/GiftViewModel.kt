/*
 * Loads the gift catalogue and sends gifts through BaseViewModel.launch, reporting each outcome on
 * result by protocol.
 */
package app.gift

import app.base.BaseViewModel
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.social.Gift
import tech.telbebex.livechat.app.api.social.SendGiftRequest
import tech.telbebex.livechat.app.app.AppData

/**
 * Gifts for a chat, a call or a post: protocol 1 carries the catalogue (the panel opens on it),
 * protocol 2 the reply to a gift sent (Response<SendGiftRequest>).
 */
class GiftViewModel : BaseViewModel() {

    fun showGiftPanel() {
        launch {
            val response = ApiProvider.socialApi.queryGifts()
            // A refusal posts nothing and is toasted by launch. Null data posts an empty list.
            if (response.isSuccess) result.value = Response.protocol(1, response.data ?: emptyList<Gift>())
            response
        }
    }

    /** Sends count of gift as request says; the coins it cost leave the current user's balance. */
    fun sendGift(request: SendGiftRequest, gift: Gift, count: Int) {
        request.giftId = gift.id
        request.count = count
        request.gift = gift
        // Runs with no loading overlay or toast. Protocol 2 is posted on success and on refusal
        // alike.
        launch(false) {
            val response = ApiProvider.socialApi.sendGift(request)
            // Deducted locally: a price of 10 and a count of 3 take 30 from buyCoin. With no
            // current user, nothing changes.
            if (response.isSuccess) AppData.currentUser?.let { it.buyCoin -= gift.price * count }
            result.value = Response.protocol(2, response)
            response
        }
    }
}
