/*
 * Shows one user's watch list with that user's header. load stores the user id as the paging key,
 * then starts two things side by side: the header request and the first page. refresh and loadMore
 * reuse the same key.
 */
package app.social

import androidx.lifecycle.MutableLiveData
import app.base.BaseListViewModel
import app.user.UserSummary
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.other.RecordWatch
import tech.telbebex.livechat.app.api.user.GetBaseRequest
import tech.telbebex.livechat.app.api.user.User

/** 守护榜: a user's watch list, ranked by what each watcher gave, under that user's header. */
class WatchViewModel : BaseListViewModel<RecordWatch, String>() {
    var user: User? = null

    val userInfo = MutableLiveData<UserSummary>()

    fun load(userId: String) {
        // The id is stored before any request, so the first page and every later page ask for this
        // user.
        pageRequest.data = userId
        // The header loads alongside the first page; neither waits for the other. A failed header
        // request leaves user and userInfo unchanged.
        launch(false) {
            ApiProvider.userApi.getBase(GetBaseRequest(userId)).also {
                if (it.isSuccess) {
                    user = it.data
                    // user and userInfo are set from the same reply.
                    userInfo.value = it.data
                }
            }
        }
        launchFirstLoad { ApiProvider.socialApi.queryWatches(pageRequest) }
    }

    override fun refresh() {
        launchRefresh { ApiProvider.socialApi.queryWatches(pageRequest) }
    }

    override fun loadMore() {
        launchLoadMore { ApiProvider.socialApi.queryWatches(pageRequest) }
    }
}
