/*
 * Holds the sign-up form fields and runs the SMS-code and sign-up calls inside the base view
 * model's launch. The screen hears the outcome through result.
 */
package app.user

import app.base.BaseViewModel
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.user.SignUpRequest
import tech.telbebex.livechat.app.api.user.SmsCodeRequest
import tech.telbebex.livechat.app.app.AppData

/**
 * The sign-up form: phone, SMS code, password and an optional invite code, with the QQ or WeChat
 * account a failed third-party sign-in left in AppData, so it signs in that way next time. The
 * account signed up is signed in (protocol 1); the code sent is protocol 2.
 */
class SignUpPresenter : BaseViewModel() {
    var phone = ""
    var code = ""
    var password = ""
    var inviteCode = ""
    var agreed = false

    fun sendSmsCode() = launch {
        ApiProvider.userApi.sendSmsCode(SmsCodeRequest(phone)).also {
            // Only a successful send is reported. A failure only comes back as the block's
            // returned response.
            if (it.isSuccess) result.value = Response.protocol<Any>(2)
        }
    }

    fun signUp() = launch {
        // The checks run in this order and the first failing one wins. For example, a 10-digit
        // phone reports the phone message even when the password is also invalid.
        val error = when {
            phone.length != 11 -> "请输入手机号"
            code.isEmpty() -> "请输入验证码"
            // Counts characters: lengths 6 and 12 pass, 5 and 13 fail.
            password.length !in 6..12 -> "请输入密码(6~12字符)"
            !agreed -> "请先同意用户协议和隐私政策"
            else -> ""
        }
        // An invalid form returns a local response with code 1 and makes no request; the empty
        // string stands for no error.
        if (error.isNotEmpty()) return@launch Response<Any>(message = error, code = 1)
        val response = ApiProvider.userApi.signUp(
            SignUpRequest(phone, code, password, inviteCode, AppData.qqUser, AppData.weChatUser)
        )
        if (response.isSuccess) {
            // Stores the new account before the screen hears protocol 1, so the screen finds the
            // current user already set.
            AppData.currentUser = response.data
            result.value = Response.protocol<Any>(1)
        }
        response
    }
}
