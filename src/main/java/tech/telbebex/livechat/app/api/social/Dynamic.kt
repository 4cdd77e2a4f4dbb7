package tech.telbebex.livechat.app.api.social

import java.util.Date

import tech.telbebex.livechat.app.api.user.User

/** A post: text and images by userId. */
data class Dynamic(
    var id: Long = 0,
    var userId: String = "",
    var user: User? = null,
    var content: String = "",
    var images: List<String> = ArrayList(),
    var createdAt: Date = Date()
)
