package tech.telbebex.livechat.app.api.call

import java.util.Date

import tech.telbebex.livechat.app.api.user.User

/** An appointment a user posts on the board for livers to join. */
data class Appoint(
    var id: Long = 0,
    var userId: String = "",
    var user: User? = null,
    var isAnonymous: Boolean = false,
    var callType: Int = 1,
    var price: Int = 0,
    var city: String = "",
    var createdAt: Date = Date(),
    var expiredAt: Date? = null
)
