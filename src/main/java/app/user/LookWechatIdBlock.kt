/*
 * A suspending block that asks for the WeChat id of the given user and returns the response as is.
 */
package app.user

import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.social.LookWechatRequest

class LookWechatIdBlock(private val viewModel: UserHomeViewModel, private val userId: String) : suspend () -> Response<String> {

    override suspend operator fun invoke(): Response<String> {
        val request = LookWechatRequest(userId)

        val response = ApiProvider.socialApi.lookWechatId(request)
        if (response.isSuccess) {
            // On success the id is published to the view model's result under protocol code 3.
            viewModel.result.value = Response.protocol(3, response.data)
        }
        return response
    }
}
