/*
 * Sends the view model's pending create request. Only on success does it signal createResult, and
 * it returns the response either way.
 */
package app.appoint

import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.call.Appoint

class CreateAppointCoroutine(private val viewModel: AppointViewModel) {
    suspend fun run(): Response<Appoint> {
        val api = ApiProvider.callApi
        // If createRequest was never set, this throws a NullPointerException.
        val request = viewModel.createRequest!!
        val response = api.createAppoint(request)
        if (response.isSuccess) {
            // This is an empty Response used only as a signal. LiveData's setValue must run on the
            // main thread.
            viewModel.createResult.value = Response()
        }
        return response
    }
}
