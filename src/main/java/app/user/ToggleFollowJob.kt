/*
 * A suspend block, run through the user home view model, that flips the follow state of one user
 * and refreshes the home data after a success.
 */
package app.user

import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.social.FollowRequest

/** The menu's follow row: follows the user (unfollows a followed one), then loads the home page again. */
class ToggleFollowJob(private val viewModel: UserHomeViewModel, private val userId: String) : suspend () -> Response<*> {
    override suspend fun invoke(): Response<*> {
        // With no home data loaded yet, the user counts as not followed, so the request follows.
        val followed = viewModel.homeData.value?.user?.isFriend == true
        val response = ApiProvider.socialApi.toggleFollow(FollowRequest(userId, !followed))
        if (response.isSuccess) {
            // The reload runs in the same coroutine. A failed toggle skips it, and its response is
            // returned unchanged.
            GetHomeDataBlock(viewModel, userId)()
        }
        return response
    }
}
