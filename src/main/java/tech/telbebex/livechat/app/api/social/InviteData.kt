/*
 * Invitation stats for the invite page; the award strings are the bare numbers, with no money name
 * added.
 */
package tech.telbebex.livechat.app.api.social

/**
 * My invitations: how many users and livers signed up with my invite code (all, and in the last
 * month) and the coins each kind brings.
 */
data class InviteData(
    var userCount: Int = 0,
    var userCountLast: Int = 0,
    var liverCount: Int = 0,
    var liverCountLast: Int = 0,
    var userAward: Int = 0,
    var liverAward: Int = 0
) {
    val userAwardStr: String get() = "$userAward"
    val liverAwardStr: String get() = "$liverAward"
}
