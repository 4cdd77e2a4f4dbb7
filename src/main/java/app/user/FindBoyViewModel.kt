/*
 * Pages through queryRecentBoys results. Before each refresh or load-more, it rebuilds the query
 * from the current type, so changing type changes the next page fetched.
 */
package app.user

import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.api.user.UserQuery
import app.base.BaseListViewModel

class FindBoyViewModel : BaseListViewModel<User, UserQuery>() {
    /**
     * Defaults to 1 until the fragment sets it from its arguments.
     */
    var type: Int = 1

    override fun refresh() {
        pageRequest.data = UserQuery(type = type)
        launchRefresh {
            ApiProvider.userApi.queryRecentBoys(pageRequest)
        }
    }

    override fun loadMore() {
        pageRequest.data = UserQuery(type = type)
        launchLoadMore {
            ApiProvider.userApi.queryRecentBoys(pageRequest)
        }
    }

}
