/*
 * A paged feed of posts. Refresh, load more and the first load all send pageRequest to
 * queryDynamics. A successful follow runs the first load again over the whole feed. A successful
 * delete instead filters that one post out of the current list.
 */
package app.social.dynamic

import app.base.BaseListViewModel
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.social.Dynamic
import tech.telbebex.livechat.app.api.social.DynamicIdRequest
import tech.telbebex.livechat.app.api.social.DynamicQuery
import tech.telbebex.livechat.app.api.social.FollowRequest

/** Everyone's posts, newest first (the Dynamic tab), with follow and delete from a row. */
open class DynamicListViewModel : BaseListViewModel<Dynamic, DynamicQuery>() {

    override fun refresh() {
        launchRefresh { ApiProvider.socialApi.queryDynamics(pageRequest) }
    }

    override fun loadMore() {
        launchLoadMore { ApiProvider.socialApi.queryDynamics(pageRequest) }
    }

    open fun load() {
        launchFirstLoad { ApiProvider.socialApi.queryDynamics(pageRequest) }
    }

    fun follow(userId: String) = launch {
        // The response stays the block's result through also; on failure the list is left as it
        // is.
        ApiProvider.socialApi.toggleFollow(FollowRequest(userId, true)).also { if (it.isSuccess) load() }
    }

    fun delete(id: Long) = launch {
        ApiProvider.socialApi.deleteDynamic(DynamicIdRequest(id)).also {
            // A null list stays null; every post with that id is removed.
            if (it.isSuccess) data.value = data.value?.filter { dynamic -> dynamic.id != id }
        }
    }
}
