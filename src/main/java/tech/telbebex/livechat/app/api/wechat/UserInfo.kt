package tech.telbebex.livechat.app.api.wechat

/**
 * The WeChat account a WeChat sign-in sends.
 */
data class UserInfo(var code: String = "")
