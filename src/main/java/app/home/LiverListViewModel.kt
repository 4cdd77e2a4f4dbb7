/*
 * Pages liver results for one LiverQuery type. refresh and loadMore both rebuild pageRequest.data
 * from the current type before querying, so a type set by the fragment applies to every later
 * request.
 */
package app.home

import app.base.BaseListViewModel
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.liver.Liver
import tech.telbebex.livechat.app.api.liver.LiverQuery

class LiverListViewModel : BaseListViewModel<Liver, LiverQuery>() {
    var type = LiverQuery.TYPE_RECOMMENDED

    override fun refresh() {
        pageRequest.data = LiverQuery(type)
        launchRefresh { ApiProvider.liverApi.queryLivers(pageRequest) }
    }

    override fun loadMore() {
        pageRequest.data = LiverQuery(type)
        launchLoadMore { ApiProvider.liverApi.queryLivers(pageRequest) }
    }
}
