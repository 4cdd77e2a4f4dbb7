package app.home

import app.base.BaseListViewModel
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.liver.Liver
import tech.telbebex.livechat.app.api.liver.LiverQuery

class LiverListViewModel : BaseListViewModel<Liver, LiverQuery>() {
    /**
     * Set from the fragment's "type" argument and sent as the LiverQuery value; refresh and
     * loadMore never change it.
     */
    var page = 1

    override fun refresh() {
        request.data = LiverQuery(page)
        launchRefresh { ApiProvider.liverApi.queryLivers(request) }
    }

    override fun loadMore() {
        request.data = LiverQuery(page)
        launchLoad { ApiProvider.liverApi.queryLivers(request) }
    }
}
