/*
 * Declares the Retrofit suspend endpoints for liver verification, listing and call pricing, all
 * sent as POST. Each call that takes an argument sends it as the request body.
 */
package tech.telbebex.livechat.app.api.liver

import retrofit2.http.Body
import retrofit2.http.POST

import tech.telbebex.livechat.app.api.PageRequest
import tech.telbebex.livechat.app.api.PageResponse
import tech.telbebex.livechat.app.api.Response

interface LiverApi {
    @POST("liver/getVerify")
    suspend fun getVerify(): Response<VerifyRequest>

    @POST("liver/verify")
    suspend fun verify(@Body request: VerifyRequest): Response<Any>

    /**
     * The list type travels in the PageRequest data, and the result is one page of livers plus the
     * page metadata.
     */
    @POST("liver/query")
    suspend fun queryLivers(@Body request: PageRequest<LiverQuery>): PageResponse<List<Liver>>

    @POST("liver/setVideoPrice")
    suspend fun setVideoPrice(@Body request: SetPriceRequest): Response<Any>

    @POST("liver/setVoicePrice")
    suspend fun setVoicePrice(@Body request: SetPriceRequest): Response<Any>
}
