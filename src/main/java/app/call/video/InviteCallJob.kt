/*
 * A request block for launch that fetches the callee's base profile and publishes it before
 * returning it.
 */
package app.call.video

import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.user.GetBaseRequest

/**
 * Loads the user to be called; the screen gets the reply as protocol 5 on userInfoLive and then
 * creates the call (BaseCallActivity.onUserInfoLoaded).
 */
class InviteCallJob(private val viewModel: CallViewModel, private val receiverId: String) :
    suspend () -> Response<Any> {

    override suspend fun invoke(): Response<Any> {
        val response = ApiProvider.userApi.getBase(GetBaseRequest(receiverId))
        viewModel.userInfoLive.value = Response.protocol(5, response)
        // The cast is unchecked and only changes the static type, so launch can still toast a
        // refusal.
        @Suppress("UNCHECKED_CAST")
        return response as Response<Any>
    }
}
