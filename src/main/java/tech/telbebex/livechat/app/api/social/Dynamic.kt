/*
 * A post with view flags; isMy compares the post's userId to the signed-in user's id.
 */
package tech.telbebex.livechat.app.api.social

import java.util.Date

import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.app.AppData

/** A post: text and images by userId, with its place, latest comments and gift givers. */
data class Dynamic(
    var id: Long = 0,
    var userId: String = "",
    var user: User? = null,
    var content: String = "",
    var images: List<String> = ArrayList(),
    var createdAt: Date = Date(),
    var loc: String = "",
    var comments: List<DynamicComment> = ArrayList(),
    var commentCount: Int = 0,
    var giftUsers: List<User> = ArrayList(),
    var giftUserCount: Int = 0
) {
    /**
     * False when no one is signed in, because a null id never equals the String userId.
     */
    val isMy: Boolean get() = userId == AppData.currentUser?.id

    val showComment: Boolean get() = comments.isNotEmpty()

    /**
     * True when the server holds more comments than came with the post, e.g. 5 counted but 3
     * included.
     */
    val showMoreComment: Boolean get() = commentCount > comments.size
}
