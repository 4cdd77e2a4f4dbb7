package tech.telbebex.livechat.app.api.user

/**
 * The phone an SMS code is sent to.
 */
data class SmsCodeRequest(var phone: String = "")
