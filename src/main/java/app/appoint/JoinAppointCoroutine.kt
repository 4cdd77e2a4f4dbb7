/*
 * Sends a join request for the given appointment id. On success it reloads the appointment list
 * through load(), and it returns the response either way.
 */
package app.appoint

import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.call.AppointJoinRequest

class JoinAppointCoroutine(private val viewModel: AppointViewModel, private val id: Long) {

    suspend fun run(): Response<Any?> {
        val api = ApiProvider.callApi
        val request = AppointJoinRequest(id)
        val response = api.joinAppoint(request)
        if (response.isSuccess) {
            viewModel.load()
        }
        return response
    }
}
