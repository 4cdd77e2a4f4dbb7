package app.user

import androidx.lifecycle.MutableLiveData
import app.base.BaseListViewModel
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.social.Dynamic
import tech.telbebex.livechat.app.api.social.DynamicQuery
import tech.telbebex.livechat.app.api.user.HomeData

class UserHomeViewModel : BaseListViewModel<Dynamic, DynamicQuery>() {

    /**
     * Must be set before load, refresh or loadMore, or lateinit access throws.
     */
    lateinit var userId: String

    val homeData = MutableLiveData<HomeData>()

    override fun loadMore() {
        // Every request rebuilds the query for this user before paging, so the filter stays tied
        // to userId.
        pageRequest.data = DynamicQuery(userId = userId)
        launchLoadMore { ApiProvider.socialApi.queryDynamics(pageRequest) }
    }

    override fun refresh() {
        pageRequest.data = DynamicQuery(userId = userId)
        launchRefresh { ApiProvider.socialApi.queryDynamics(pageRequest) }
    }

    fun load() {
        pageRequest.data = DynamicQuery(userId = userId)
        launchFirstLoad { ApiProvider.socialApi.queryDynamics(pageRequest) }
    }
}
