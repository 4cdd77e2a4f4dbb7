/*
 * A guild application as the server sends and returns it; state starts at STATE_NONE (0), which is
 * also the default.
 */
package tech.telbebex.livechat.app.api.money

/**
 * 工会申请
 */
data class SociatyApply(
    var name: String = "",
    var wechatId: String = "",
    var liverCount: String = "",
    var image: String = "",
    var state: Int = STATE_NONE,
) {
    companion object {
        const val STATE_NONE = 0

        const val STATE_REVIEW = 1

        const val STATE_SUCCESS = 2

        const val STATE_REJECTED = 3
    }
}
