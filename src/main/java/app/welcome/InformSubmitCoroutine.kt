/*
 * Sends the view model's current informRequest to the report endpoint and returns the response, so
 * the request must be filled in before invoking.
 */
package app.welcome

import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response

/**
 * 举报提交
 */
class InformSubmitCoroutine(
    private val viewModel: InformViewModel,
) : suspend () -> Response<Any> {
    override suspend fun invoke(): Response<Any> = ApiProvider.otherApi.inform(viewModel.informRequest).also {
        // 成功
        if (it.isSuccess) {
            viewModel.result.postValue(Response.protocol<Any>(1))
        }
    }
}
