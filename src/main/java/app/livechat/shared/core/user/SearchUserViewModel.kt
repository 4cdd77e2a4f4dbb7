/*
 * Pages search results through BaseListViewModel with the current keyword, and follows a user
 * picked from the list.
 */
package app.livechat.shared.core.user

import app.base.BaseListViewModel
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.social.FollowRequest
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.api.user.UserQuery

/**
 * Finds users by id or nickname ([keyword], typed in the search box) and adds one as a friend
 * (follows them): protocol 1 tells that the friend was added.
 */
class SearchUserViewModel : BaseListViewModel<User, UserQuery>() {

    var keyword: String = ""

    override fun refresh() {
        // Rebuilt on each call, so the request sends the keyword typed at that moment.
        pageRequest.data = UserQuery(keyword = keyword)
        launchRefresh { ApiProvider.userApi.searchUsers(pageRequest) }
    }

    override fun loadMore() {
        pageRequest.data = UserQuery(keyword = keyword)
        launchLoadMore { ApiProvider.userApi.searchUsers(pageRequest) }
    }

    fun addFriend(user: User) {
        launch {
            ApiProvider.socialApi.toggleFollow(FollowRequest(user.id, true)).also {
                if (it.isSuccess) {
                    // Set on the list item itself so its row can show the new state. A refusal is
                    // toasted by launch and changes nothing.
                    user.isFriend = true
                    result.value = Response.protocol<Any>(1)
                }
            }
        }
    }
}
