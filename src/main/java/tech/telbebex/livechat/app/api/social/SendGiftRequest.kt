/*
 * giftId, count and gift sit outside the constructor, so the data class's equals, hashCode and
 * copy ignore them.
 */
package tech.telbebex.livechat.app.api.social

/** A gift sent to userId (on the post dynamicId when not 0); the reply echoes it with the gift. */
data class SendGiftRequest(var userId: String = "", var dynamicId: Long = 0) {
    var giftId: Long = 0
    var count: Int = 1
    var gift: Gift = Gift()
}
