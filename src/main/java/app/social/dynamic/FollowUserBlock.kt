/*
 * One step of the detail screen. It turns following of user on and, only on success, reloads the
 * post, returning the reload's response instead of the follow's.
 */
package app.social.dynamic

import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.social.FollowRequest
import tech.telbebex.livechat.app.api.user.User

/** Follows the post's author, then shows the post again (its follow button goes). */
class FollowUserBlock(private val viewModel: DynamicDetailViewModel, private val user: User?) {
    suspend fun run(): Response<*> {
        // user must be non-null; otherwise this throws before any request is sent.
        val response = ApiProvider.socialApi.toggleFollow(FollowRequest(user!!.id, true))
        return if (response.isSuccess) viewModel.reload() else response
    }
}
