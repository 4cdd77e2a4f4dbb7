package app.widget

/** One picture of a banner, with its caption when it has one. */
data class BannerItem(val image: String, val title: String? = null)
