package app.user

import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response

class ResetPasswordCoroutine(private val viewModel: ForgetPwdViewModel) :
    suspend () -> Response<Any> {

    override suspend fun invoke(): Response<Any> {
        val response = ApiProvider.userApi.resetPassword(viewModel.request)
        // result is posted only on success. The response is returned either way.
        if (response.isSuccess) {
            viewModel.result.setValue(Response.protocol<Any>(1))
        }

        return response
    }
}
