/*
 * Fetches one page of livers for pageRequest and returns the response unchanged.
 */
package app.home

import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.PageResponse
import tech.telbebex.livechat.app.api.liver.Liver

suspend fun LiverListViewModel.loadLivers(): PageResponse<List<Liver>> {
    return ApiProvider.liverApi.queryLivers(pageRequest)
}
