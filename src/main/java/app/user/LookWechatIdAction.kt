/*
 * A no-argument callable, usable where a () -> Unit is expected, that starts the WeChat-id lookup
 * for the user whose home page is shown, using that page's view model.
 */
package app.user

import tech.telbebex.livechat.app.user.UserHomeActivity

class LookWechatIdAction(
    private val activity: UserHomeActivity
) : Function0<Unit> {
    override fun invoke() {
        val viewModel = activity.viewModel
        // The id is read when the action runs, not when it is constructed.
        val userId = activity.userHomeData.user.id
        viewModel.launch(block = LookWechatIdBlock(viewModel, userId))
    }
}
