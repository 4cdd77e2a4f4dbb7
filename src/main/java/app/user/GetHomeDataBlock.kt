/*
 * A suspending block that fetches one user's home data and returns the response as is.
 */
package app.user

import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.user.GetHomeDataRequest
import tech.telbebex.livechat.app.api.user.HomeData

class GetHomeDataBlock(private val viewModel: UserHomeViewModel, private val userId: String) : suspend () -> Response<HomeData> {

    override suspend operator fun invoke(): Response<HomeData> {
        val request = GetHomeDataRequest(userId)
        val response = ApiProvider.userApi.getHomeData(request)
        if (response.isSuccess) {
            viewModel.homeData.value = response.data
            // This runs only after homeData is set, so the dynamics list loads only once a home
            // fetch succeeds.
            viewModel.load()
        }
        return response
    }
}
