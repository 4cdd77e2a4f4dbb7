/*
 * Holds password-reset form input and validates it; error() and canSubmit apply the same four
 * rules, one giving a message and one a boolean.
 */
package tech.telbebex.livechat.app.api.user

import base.lib.core.common.annotation.Exclude

data class ResetPasswordRequest(
    var phone: String = "",
    var smsCode: String = "",
    var password: String = "",
    @field:Exclude
    var password2: String = ""
) {
    /**
     * Returns the first failing rule's message, or an empty string when all pass; a 10-digit phone
     * reports the phone message whatever else is wrong.
     */
    fun error(): String {
        return when {
            phone.isEmpty() || phone.length != 11 -> "请输入手机号"
            smsCode.isEmpty() -> "请输入验证码"
            password.isEmpty() || password.length !in 6..12 -> "请输入密码(6~12字符)"
            password != password2 -> "两次输入的密码不一致"
            else -> ""
        }
    }

    val canSendSms: Boolean get() = phone.length == 11

    val canSubmit: Boolean get() =
        phone.length == 11 && smsCode.isNotEmpty() && password.length in 6..12 && password == password2
}
