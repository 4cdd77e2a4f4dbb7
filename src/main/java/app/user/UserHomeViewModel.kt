/*
 * Lists the dynamics of one user. Every load path first sets the page query to this userId, then
 * hands the query call to the base class's first-load, refresh or load-more launcher.
 */
package app.user

import androidx.lifecycle.MutableLiveData
import app.social.dynamic.DynamicListViewModel
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.social.DynamicQuery
import tech.telbebex.livechat.app.api.user.HomeData

class UserHomeViewModel : DynamicListViewModel() {

    /**
     * This must be assigned before load, refresh or loadMore is called. Otherwise reading it
     * throws.
     */
    lateinit var userId: String

    val homeData = MutableLiveData<HomeData>()

    override fun loadMore() {
        pageRequest.data = DynamicQuery(userId = userId)
        launchLoadMore { ApiProvider.socialApi.queryDynamics(pageRequest) }
    }

    override fun refresh() {
        pageRequest.data = DynamicQuery(userId = userId)
        launchRefresh { ApiProvider.socialApi.queryDynamics(pageRequest) }
    }

    override fun load() {
        pageRequest.data = DynamicQuery(userId = userId)
        launchFirstLoad { ApiProvider.socialApi.queryDynamics(pageRequest) }
    }
}
