package app.user

import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response

class UpdatePasswordCoroutine(private val viewModel: UpdatePasswordViewModel) :
    suspend () -> Response<Any> {

    override suspend fun invoke(): Response<Any> {
        // Throws if updatePasswordRequest holds null. result is posted only on success, before
        // the response is handed back.
        val response = ApiProvider.userApi.updatePassword(viewModel.updatePasswordRequest.value!!)
        if (response.isSuccess) {
            viewModel.result.setValue(Response.protocol<Any>(1))
        }
        return response
    }
}
