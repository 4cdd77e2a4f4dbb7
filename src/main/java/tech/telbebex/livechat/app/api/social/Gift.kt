package tech.telbebex.livechat.app.api.social

/** A gift of the catalogue: its price in coins, its image and its animation (svgaUrl). */
data class Gift(
    var id: Long = 0,
    var name: String = "",
    var imageUrl: String = "",
    var price: Int = 0,
    var svgaUrl: String? = null
)
