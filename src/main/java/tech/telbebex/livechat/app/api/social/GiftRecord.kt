/*
 * A gift record; countStr shows the count in a list row, e.g. 3 gives "x3".
 */
package tech.telbebex.livechat.app.api.social

import java.util.Date

import tech.telbebex.livechat.app.api.user.User

/** One gift given: by sender to receiver, count times, maybe on a post. */
data class GiftRecord(
    var id: Long = 0,
    var sender: User? = null,
    var receiver: User? = null,
    var gift: Gift = Gift(),
    var count: Int = 1,
    var dynamicId: Long = 0,
    var createdAt: Date = Date()
) {
    val countStr: String get() = "x$count"
}
