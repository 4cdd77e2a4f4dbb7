package tech.telbebex.livechat.app.api.other

/** A banner: its image, and the page it opens (none when uri is null). */
data class Ad(var imageUrl: String = "", var uri: String? = null)
