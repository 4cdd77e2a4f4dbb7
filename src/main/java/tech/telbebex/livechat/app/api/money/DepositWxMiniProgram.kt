package tech.telbebex.livechat.app.api.money

/**
 * The WeChat mini program that takes a payment (pay type 14).
 */
data class DepositWxMiniProgram(val userName: String = "", val path: String = "")
