/*
 * Pages the user's withdraw records. fetchRecords builds the request block, which reads
 * pageRequest only when it runs, so each call uses the current paging state. loadRecordPage
 * reloads the signed-in user for the page header and posts protocol 1.
 */
package app.money

import androidx.lifecycle.LiveData
import app.base.BaseListViewModel
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.PageResponse
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.money.WithdrawRecord
import tech.telbebex.livechat.app.api.user.GetRequest
import tech.telbebex.livechat.app.app.AppData

/** The user's withdrawals, newest first, page by page. */
class WithdrawRecordViewModel : BaseListViewModel<WithdrawRecord, Any>() {

    /**
     * A read-only view of the list data.
     */
    val items: LiveData<List<WithdrawRecord>> get() = data

    /** The first page, with the loading state when [loading]. */
    fun load(loading: Boolean, block: suspend () -> PageResponse<List<WithdrawRecord>>) =
        if (loading) launchFirstLoad(block) else launchRefresh(block)

    override fun refresh() {
        // A new block is made each time, so no earlier block is reused.
        launchRefresh(fetchRecords(this))
    }

    override fun loadMore() {
        launchLoadMore(fetchRecords(this))
    }
}

/**
 * The view model itself is captured, not its pageRequest, so the request reads whatever page state
 * exists when the block runs.
 */
fun fetchRecords(viewModel: WithdrawRecordViewModel): suspend () -> PageResponse<List<WithdrawRecord>> =
    { ApiProvider.userApi.queryWithdrawRecords(viewModel.pageRequest) }

/** The page's header: the user's earnings as they stand now (protocol 1). */
fun loadRecordPage(viewModel: WithdrawRecordViewModel): suspend () -> Response<*> = {
    ApiProvider.userApi.get(GetRequest()).also {
        if (it.isSuccess) {
            // The app-wide user is replaced with the server's copy, which holds the current
            // earnings.
            AppData.currentUser = it.data
            viewModel.result.value = Response.protocol<Any>(1)
        }
    }
}
