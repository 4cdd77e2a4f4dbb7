/*
 * Serves as both the getVerify result and the verify body; state is 0 by default, otherwise one of
 * the STATE_ constants.
 */
package tech.telbebex.livechat.app.api.liver

data class VerifyRequest(
    var wechatId: String = "",
    var showWechatId: Boolean = true,
    var photo: String = "",
    var idPhoto1: String = "",
    var idPhoto2: String = "",
    var state: Int = 0
) {
    companion object {
        const val STATE_NEW = 1
        const val STATE_OK = 2
        const val STATE_FAIL = 3
    }
}
