/*
 * Holds a password-change form; error() picks a message for the current field state, and canSubmit
 * decides whether the form may be sent.
 */
package tech.telbebex.livechat.app.api.user

import base.lib.core.common.annotation.Exclude

data class UpdatePasswordRequest(var oldPassword: String = "", var password: String = "",
    @Exclude var password2: String = ""
) {
    /**
     * Branches are checked top to bottom, so a non-empty old password with a 4-character new
     * password stops at the length message.
     */
    fun error(): String = when {
		oldPassword.length > 0 && password.length == 0  -> "新密码为空"
        oldPassword.length>0 && (password.length !in 6..12) -> "请输入6到12位密码"
        oldPassword.length>0 && password.length in 6..12 && password2.isEmpty() -> "请再次输入密码"
		oldPassword.length>0 && password.length in 6..12 && password != password2 -> "两次输入密码不一致"
        oldPassword.isEmpty() && password.isNotEmpty() -> "请输入当前密码"
        else -> ""
    }

    val canSubmit: Boolean
        get() = oldPassword.length in 6..12 && password.length in 6..12 && password2.length in 6..12 && password == password2
}
