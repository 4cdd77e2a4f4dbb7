/*
 * A request block for the view model's launch. It creates the call, binds it to the view model on
 * success, and then publishes the reply.
 */
package app.call.video

import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.call.Call
import tech.telbebex.livechat.app.api.call.CreateCallRequest

/**
 * Creates the call to [userId] (type 1 video, 2 voice); the server invites the other side. On
 * success this side rings as the caller; callResult gets the reply either way.
 */
class CreateCallJob(private val viewModel: CallViewModel, private val userId: String, private val type: Int) :
    suspend () -> Response<Call> {

    override suspend fun invoke(): Response<Call> {
        val response = ApiProvider.callApi.createCall(CreateCallRequest(userId, type))
        if (response.isSuccess) {
            // Data is taken as present on success. callResult is set afterwards, so observers see
            // the call already bound.
            viewModel.bindCall(response.data!!, false, viewModel.currentUser().isLiver)
        }
        viewModel.callResult.value = response
        return response
    }
}
