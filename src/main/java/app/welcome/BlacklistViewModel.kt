/*
 * Lists the users the signed-in user has blacklisted and removes them one at a time. Pages load
 * through the base list view model. loadBlacklist and refreshBlacklist build suspend blocks that
 * reset the shared pageRequest to page 1 and replace the list outright. Nothing runs until such a
 * block is invoked.
 */
package app.welcome

import app.base.BaseListViewModel
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.PageResponse
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.social.BlacklistRequest
import tech.telbebex.livechat.app.api.user.User

/** The first page of the blacklist, with the loading state showing. */
fun loadBlacklist(viewModel: BlacklistViewModel): suspend () -> Response<*> = {
    ApiProvider.socialApi.queryBlacklist(viewModel.pageRequest.also { it.page = 1 }).also {
        // Only a successful reply touches the list, so a failed one leaves data and noMoreLive as
        // they were. Null data becomes an empty list, and hasNext false sets noMoreLive to true.
        if (it.isSuccess) {
            viewModel.data.value = it.data ?: emptyList()
            viewModel.noMoreLive.value = !it.hasNext
        }
    }
}

/**
 * 黑名单ViewModel: the users I blacklisted. Removing one posts protocol 1, and the screen reloads
 * the list.
 */
class BlacklistViewModel : BaseListViewModel<User, Any>() {

    override fun refresh() {
        launchRefresh { ApiProvider.socialApi.queryBlacklist(pageRequest) }
    }

    override fun loadMore() {
        launchLoadMore { ApiProvider.socialApi.queryBlacklist(pageRequest) }
    }

    /** Takes user off the blacklist (the item's button). */
    fun removeBlacklist(user: User) = launch {
        ApiProvider.socialApi.setBlacklisted(BlacklistRequest(user.id, false)).also {
            if (it.isSuccess) result.value = Response.protocol<Any>(1)
        }
    }

    companion object {
        @JvmStatic
        fun refreshBlacklist(viewModel: BlacklistViewModel): suspend () -> PageResponse<List<User>> = {
            viewModel.pageRequest.page = 1
            ApiProvider.socialApi.queryBlacklist(viewModel.pageRequest).also {
                // These are the same steps as loadBlacklist, but typed as a page reply, and they
                // also move the shared cursor back to page 1.
                if (it.isSuccess) {
                    viewModel.data.value = it.data ?: emptyList()
                    viewModel.noMoreLive.value = !it.hasNext
                }
            }
        }
    }
}
