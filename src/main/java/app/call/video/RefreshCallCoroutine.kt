/*
 * A request block that reloads the signed-in user and replaces AppData.currentUser with it. A
 * refusal, or a model already cleared, leaves the stored user as it was.
 */
package app.call.video

import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.user.GetRequest
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.app.AppData

/** After a call ends: reloads the signed-in user, whose coins the call changed. */
class RefreshCallCoroutine(private val viewModel: CallViewModel) : suspend () -> Response<User> {

    override suspend fun invoke(): Response<User> {
        val response = ApiProvider.userApi.get(GetRequest())
        if (response.isSuccess && !viewModel.isCleared) {
            AppData.currentUser = response.data
        }
        return response
    }
}
