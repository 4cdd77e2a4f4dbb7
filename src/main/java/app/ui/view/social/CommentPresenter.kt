/*
 * Starts a reply on the post detail screen by pointing its view model at the comment and
 * pre-filling the input.
 */
package app.ui.view.social

import app.social.dynamic.DynamicDetailViewModel
import tech.telbebex.livechat.app.api.social.DynamicComment
import tech.telbebex.livechat.app.social.dynamic.DynamicDetailActivity

/** A comment row's click (DynamicCommentBinding): reply to that comment. */
class CommentPresenter(private val activity: DynamicDetailActivity) {

    fun reply(comment: DynamicComment) {
        val viewModel: DynamicDetailViewModel = activity.viewModel
        // Marks which comment the next submitted text answers.
        viewModel.commentedId = comment.id
        // A missing user or nickname leaves only the full-width colon.
        activity.binding.etComment.setText("${comment.user?.nickname ?: ""}：")
        // Puts the cursor after the prefix, e.g. "Ann：" puts it at index 4, so typing continues
        // after the name.
        activity.binding.etComment.setSelection(activity.binding.etComment.text.length)
        activity.showCommentInput()
    }
}
