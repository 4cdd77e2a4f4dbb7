package tech.telbebex.livechat.app.api.liver

import p.m0.a
import p.m0.l_2

import tech.telbebex.livechat.app.api.PageRequest
import tech.telbebex.livechat.app.api.PageResponse
import tech.telbebex.livechat.app.api.Response

/**
 * Every call suspends; the liver list returns a PageResponse, the rest wrap their body in
 * Response.
 */
interface LiverApi {
    @l_2("liver/getVerify")
    suspend fun getVerify(): Response<VerifyRequest>

    @l_2("liver/verify")
    suspend fun verify(@a request: VerifyRequest): Response<Any>

    /**
     * The LiverQuery type inside the page request selects which list is returned.
     */
    @l_2("liver/query")
    suspend fun queryLivers(@a request: PageRequest<LiverQuery>): PageResponse<List<Liver>>

    @l_2("liver/setVideoPrice")
    suspend fun setVideoPrice(@a request: SetPriceRequest): Response<Any>

    @l_2("liver/setVoicePrice")
    suspend fun setVoicePrice(@a request: SetPriceRequest): Response<Any>
}
