/*
 * Requests share data for dynamic. On success it posts response.data on the view model's result as
 * protocol 3, for the screen to act on. The raw response is returned either way.
 */
package app.social.dynamic

import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.social.Dynamic
import tech.telbebex.livechat.app.api.social.DynamicIdRequest

/** Asks for the post's share link; protocol 3 with the link opens the share dialog. */
class ShareDynamicBlock(private val viewModel: DynamicDetailViewModel, private val dynamic: Dynamic) {
    suspend fun run(): Response<*> {
        val response = ApiProvider.socialApi.shareDynamic(DynamicIdRequest(dynamic.id))
        // Nothing is posted when the request fails.
        if (response.isSuccess) viewModel.result.value = Response.protocol(3, response.data)
        return response
    }
}
