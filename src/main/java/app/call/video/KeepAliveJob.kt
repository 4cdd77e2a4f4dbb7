/*
 * A request block that reads callId at each run, so every keep-alive names the call current at
 * that moment; the reply is returned unchanged.
 */
package app.call.video

import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.call.Call
import tech.telbebex.livechat.app.api.call.CallIdRequest

/** Tells the server this side is still in the call (every 5 s while connected). */
class KeepAliveJob(private val viewModel: CallViewModel) : suspend () -> Response<Call> {

    override suspend fun invoke(): Response<Call> = ApiProvider.callApi.keepAlive(CallIdRequest(viewModel.callId))
}
