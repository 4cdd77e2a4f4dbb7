package tech.telbebex.livechat.app.api.user

import tech.telbebex.livechat.app.api.QQUser
import tech.telbebex.livechat.app.api.wechat.UserInfo

/**
 * A new account: the phone with the SMS code sent to it, the password, an optional invite code,
 * and the QQ or WeChat account to sign in with later.
 */
data class SignUpRequest(
    var phone: String = "",
    var smsCode: String = "",
    var password: String = "",
    var inviteCode: String = "",
    var qqUser: QQUser? = null,
    var weChatUser: UserInfo? = null
)
