/*
 * Holds the invite summary and the paged list of invited users. Both requests go to socialApi, and
 * every page of users, whether first, refreshed or more, is driven by the same pageRequest.
 */
package tech.telbebex.livechat.app.social

import app.base.BaseListViewModel
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.social.InviteData
import tech.telbebex.livechat.app.api.user.User

/** My invitations (the counts and awards) and the users who signed up with my code. */
class InviteViewModel : BaseListViewModel<User, Any>() {
    fun load(done: (InviteData) -> Unit) {
        // done runs only on success; on a failed response it is never called and the summary stays
        // empty.
        launch(false) { ApiProvider.socialApi.getInviteData().also { if (it.isSuccess) done(it.data!!) } }
        // Runs alongside the summary request; the order in which the two finish is not fixed.
        launchFirstLoad { ApiProvider.socialApi.queryInviteUsers(pageRequest) }
    }

    override fun refresh() {
        launchRefresh { ApiProvider.socialApi.queryInviteUsers(pageRequest) }
    }

    override fun loadMore() {
        launchLoadMore { ApiProvider.socialApi.queryInviteUsers(pageRequest) }
    }
}
