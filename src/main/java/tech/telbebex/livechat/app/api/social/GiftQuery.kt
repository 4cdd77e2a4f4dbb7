package tech.telbebex.livechat.app.api.social

/** The gift records of userId: received or sent, or those of the post dynamicId when not 0. */
data class GiftQuery(var userId: String? = null, var received: Boolean = true, var dynamicId: Long = 0)
