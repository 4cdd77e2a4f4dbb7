/*
 * Submits the feedback text through the other API as a suspend function and hands the raw response
 * back to its caller.
 */
package app.welcome

import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.other.Feedback

/**
 * 反馈提交
 */
class FeedbackSaveCoroutine(
    private val viewModel: FeedbackViewModel,
    private val content: String,
) : suspend () -> Response<Any> {
    override suspend fun invoke(): Response<Any> = ApiProvider.otherApi.createFeedback(Feedback(content)).also {
        // 成功
        if (it.isSuccess) {
            // Only a successful call posts code 1; a failed call posts nothing here.
            viewModel.result.postValue(Response.protocol<Any>(1))
        }
    }
}
