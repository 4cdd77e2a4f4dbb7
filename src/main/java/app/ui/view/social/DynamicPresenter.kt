/*
 * Routes a post row's clicks. Opening, gifts and calls go to other screens, while follow and
 * delete go to the list view model that owns the list's data.
 */
package app.ui.view.social

import app.social.dynamic.DynamicListViewModel
import app.util.ActivityLauncher
import tech.telbebex.livechat.app.api.social.Dynamic
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.social.dynamic.DynamicDetailActivity

/** What a post row's clicks do (DynamicItemBinding, variable 19). */
class DynamicPresenter(private val viewModel: DynamicListViewModel) {

    /**
     * Uses the detail screen's static launch, so no context is needed here.
     */
    fun openDetail(id: Long) = DynamicDetailActivity.launch(id)

    fun follow(userId: String) {
        viewModel.follow(userId)
    }

    fun delete(id: Long) {
        viewModel.delete(id)
    }

    /** Gifts are given on the post's own screen, where the gift panel is. */
    fun sendGift(item: Dynamic?) {
        if (item != null) openDetail(item.id)
    }

    fun videoCall(user: User?) {
        // With no user nothing starts; otherwise the call screen gets the fixed value 1 along with
        // the user's id.
        if (user != null) ActivityLauncher.startCallActivity(1, user.id)
    }
}
