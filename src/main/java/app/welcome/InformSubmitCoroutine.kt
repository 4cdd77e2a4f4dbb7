package app.welcome

import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response

/**
 * 举报提交
 */
class InformSubmitCoroutine(
    private val viewModel: InformViewModel,
) {
    /**
     * Sends whatever informRequest holds at call time, so fill it before invoking.
     */
    suspend operator fun invoke() = ApiProvider.otherApi.inform(viewModel.informRequest).also {
        // 成功
        if (it.isSuccess()) {
            viewModel.result.postValue(Response.protocol(1))
        }
    }
}
