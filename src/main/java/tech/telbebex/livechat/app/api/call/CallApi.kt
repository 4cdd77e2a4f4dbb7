package tech.telbebex.livechat.app.api.call

import retrofit2.http.Body
import retrofit2.http.POST

import tech.telbebex.livechat.app.api.PageRequest
import tech.telbebex.livechat.app.api.PageResponse
import tech.telbebex.livechat.app.api.Response

interface CallApi {
    /** The open appointments, newest first. */
    @POST("call/queryAppoint")
    suspend fun queryAppoint(@Body request: PageRequest<Any?>): PageResponse<List<Appoint>>

    /** Clears the signed-in user's call records. */
    @POST("call/clearCallUser")
    suspend fun clearCallUser(): Response<Any>
}
