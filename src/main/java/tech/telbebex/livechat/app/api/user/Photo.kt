package tech.telbebex.livechat.app.api.user

/** One of a user's photos: its address, whether it is the cover, and its review state (1 under review). */
data class Photo(var imageUrl: String = "", var cover: Boolean = false, var state: Int = 0)
