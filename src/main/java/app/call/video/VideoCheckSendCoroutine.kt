/*
 * A request block that sends the current callId together with the snapshot key; the reply is
 * returned for launch to report.
 */
package app.call.video

import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.call.VideoCheckRequest

/** Reports the key of an uploaded moderation snapshot of this call. */
class VideoCheckSendCoroutine(private val viewModel: CallViewModel, private val key: String) :
    suspend () -> Response<Any> {

    override suspend fun invoke(): Response<Any> =
        ApiProvider.callApi.videoCheck(VideoCheckRequest(viewModel.callId, key))
}
