/*
 * Pages gift records for query; refresh and load more copy query into pageRequest before each
 * call. loadGifts fetches the user named by query.userId, stores it and posts protocol 1 on
 * result. clearRecords empties the shown list on success. query must be set before any of these
 * run, or the lateinit read throws.
 */
package app.social.gift

import androidx.lifecycle.LiveData
import app.base.BaseListViewModel
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.social.GiftQuery
import tech.telbebex.livechat.app.api.social.GiftRecord
import tech.telbebex.livechat.app.api.user.GetBaseRequest
import tech.telbebex.livechat.app.api.user.User

/** The gift records of query (received or sent by a user, or given on a post), page by page. */
class GiftRecordViewModel : BaseListViewModel<GiftRecord, GiftQuery>() {
    lateinit var query: GiftQuery

    /** The user whose records these are; protocol 1 tells they are known. */
    lateinit var user: User

    /**
     * A read-only view of data for the screen.
     */
    val list: LiveData<List<GiftRecord>> get() = data

    suspend fun loadGifts(): Response<User> {
        // query.userId must be set, or this throws before the request.
        val response = ApiProvider.userApi.getBase(GetBaseRequest(query.userId!!))
        if (response.isSuccess) {
            user = response.data!!
            result.value = Response.protocol<Any>(1)
        }
        return response
    }

    override fun refresh() {
        // Copied on every call, so a changed query applies to the next page fetched.
        pageRequest.data = query
        launchRefresh { ApiProvider.socialApi.queryGiftRecords(pageRequest) }
    }

    override fun loadMore() {
        pageRequest.data = query
        launchLoadMore { ApiProvider.socialApi.queryGiftRecords(pageRequest) }
    }

    /** Clears the records of the query (the owner's own); the list empties. */
    suspend fun clearRecords(): Response<Any> {
        val response = ApiProvider.socialApi.clearGiftRecords(query)
        if (response.isSuccess) data.value = emptyList()
        return response
    }
}
