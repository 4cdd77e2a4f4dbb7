package tech.telbebex.livechat.app.api

/**
 * The QQ account a QQ sign-in sends.
 */
data class QQUser(var openId: String = "", var nickname: String = "", var avatar: String = "")
