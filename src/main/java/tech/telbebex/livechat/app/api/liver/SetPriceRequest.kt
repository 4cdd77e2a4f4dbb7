/*
 * The body for both setVideoPrice and setVoicePrice, whose price is sent unchanged.
 */
package tech.telbebex.livechat.app.api.liver

data class SetPriceRequest(
    val price: Int
)
