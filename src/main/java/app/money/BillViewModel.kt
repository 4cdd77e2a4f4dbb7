/*
 * Pages one type of bill through BaseListViewModel. Refresh, load-more and clearing all pass
 * pageRequest, so the type BillFragment set travels with each call. onEvent runs on the main
 * thread for each BillTypeEvent delivered to it, and clears the list only when the event's type
 * matches this page.
 */
package app.money

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.base.BaseListViewModel
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.money.Bill
import tech.telbebex.livechat.app.api.money.BillQuery

/** The bills of one type (pageRequest.data), page by page; a BillTypeEvent of that type clears them. */
class BillViewModel : BaseListViewModel<Bill, BillQuery>() {

    override fun refresh() {
        launchRefresh { ApiProvider.userApi.queryBills(pageRequest) }
    }

    override fun loadMore() {
        launchLoadMore { ApiProvider.userApi.queryBills(pageRequest) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BillTypeEvent) {
        // Before BillFragment sets the query there is no type to match, so the event is dropped.
        val query = pageRequest.data ?: return
        // Each bill page holds its own view model, so only the page whose type matches the event
        // asks the server to clear.
        if (event.type != query.type) return
        launch {
            ApiProvider.userApi.clearBills(query).also {
                // The local list is emptied only after the server confirms; a failed clear leaves
                // the shown bills as they are.
                if (it.isSuccess) {
                    data.value = emptyList()
                    noMoreLive.value = true
                }
            }
        }
    }
}
