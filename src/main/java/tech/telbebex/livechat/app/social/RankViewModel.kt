/*
 * Keeps one LiveData list per rank tab and fills the tab asked for from socialApi.queryRank.
 */
package tech.telbebex.livechat.app.social

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.PageRequest
import tech.telbebex.livechat.app.api.other.RecordWatch

/** The four rank lists (week, month, year, all time): livers by the coins of the gifts they received. */
class RankViewModel : BaseViewModel() {
    val lists = List(4) { MutableLiveData<List<RecordWatch>>() }

    fun load(tab: Int) = launch(false) {
        // The tab index is shifted by one for the request: tab 2 sends PageRequest(3, 1, 100).
        // Null data becomes an empty list, and a failed response leaves the old list in place.
        ApiProvider.socialApi.queryRank(PageRequest(tab + 1, 1, 100)).also { if (it.isSuccess) lists[tab].value = it.data ?: emptyList() }
    }
}
