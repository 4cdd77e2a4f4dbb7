/*
 * Posts comment. On failure it returns at once and commentedId is kept, so the reply target
 * survives a retry. On success it resets the target to the post and returns the response of
 * fetching the post again.
 */
package app.social.dynamic

import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.social.DynamicComment

/** Sends a comment (or a reply) on the post, then shows the post's comments again. */
class SendCommentBlock(private val viewModel: DynamicDetailViewModel, private val comment: DynamicComment) {
    suspend fun run(): Response<*> {
        val response = ApiProvider.socialApi.createComment(comment)
        if (!response.isSuccess) return response
        viewModel.commentedId = 0
        return viewModel.reload()
    }
}
