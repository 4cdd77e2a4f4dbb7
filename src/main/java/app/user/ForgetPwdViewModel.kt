/*
 * Runs the two network steps of a password reset inside the base view model's launch. The form
 * state lives in one shared request object that the screen fills in.
 */
package app.user

import app.base.BaseViewModel
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.user.ResetPasswordRequest
import tech.telbebex.livechat.app.api.user.SmsCodeRequest

/**
 * The password reset: the SMS code sent to request.phone (its answer reaches the screen as
 * protocol 2, the Response itself in data), then the reset with the code (protocol 1).
 */
class ForgetPwdViewModel : BaseViewModel() {
    /**
     * Filled by the screen before either call. sendSmsCode reads only its phone, so the phone must
     * be set before a code is asked for.
     */
    val request = ResetPasswordRequest()

    fun sendSmsCode() = launch {
        val response = ApiProvider.userApi.sendSmsCode(SmsCodeRequest(request.phone))
        result.value = Response.protocol(2, response)
        // The block's value, handed back to launch, whether or not the send succeeded.
        response
    }

    fun resetPassword() = launch(block = ResetPasswordCoroutine(this))
}
