/*
 * Queries ads and, on success, stores them in AppData.ads and sets protocol 2 on result. A success
 * carrying null data throws at the !!.
 */
package app.home

import app.logging.Logger
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.other.Ad
import tech.telbebex.livechat.app.app.AppData

suspend fun AppConfigViewModel.fetchAds(): Response<List<Ad>> {
    val result = ApiProvider.otherApi.queryAds()

    if(result.isSuccess) {
        AppData.ads = result.data!!

        Logger.logVerbose("加载广告配置完成 ${AppData.ads}")
        this.result.value = Response.protocol<Any>(2)
    }
    return result
}
