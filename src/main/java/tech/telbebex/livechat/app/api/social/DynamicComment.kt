package tech.telbebex.livechat.app.api.social

import java.util.Date

import tech.telbebex.livechat.app.api.user.User

/** A comment on post dynamicId; a reply names the comment it answers in commentedId (0 if none). */
data class DynamicComment(
    var id: Long = 0,
    var dynamicId: Long = 0,
    var commentedId: Long = 0,
    var content: String = "",
    var userId: String = "",
    var user: User? = null,
    var commentedUser: User? = null,
    var createdAt: Date = Date()
)

/** Names one post. */
class DynamicIdRequest(var id: Long = 0)
