/*
 * Retrofit endpoints for calls and appointments, all POST with a JSON body or none. Each is a
 * suspend function, so callers run it in a coroutine.
 */
package tech.telbebex.livechat.app.api.call

import retrofit2.http.Body
import retrofit2.http.POST

import tech.telbebex.livechat.app.api.PageRequest
import tech.telbebex.livechat.app.api.PageResponse
import tech.telbebex.livechat.app.api.Response

/**
 * ApiProvider builds this, and its interceptor posts ApiExceptionEvent on HTTP errors. Retrofit
 * then also throws HttpException from these functions, so a caller sees such a failure as an
 * exception, not as a nonzero code.
 */
interface CallApi {
    /** The open appointments, newest first. */
    @POST("call/queryAppoint")
    suspend fun queryAppoint(@Body request: PageRequest<Any?>): PageResponse<List<Appoint>>

    /** Posts an appointment (anonymous and same-city need VIP). */
    @POST("call/createAppoint")
    suspend fun createAppoint(@Body request: AppointCreateRequest): Response<Appoint>

    /** A liver joins an appointment. */
    @POST("call/joinAppoint")
    suspend fun joinAppoint(@Body request: AppointJoinRequest): Response<Any?>

    /** Clears the signed-in user's call records. */
    @POST("call/clearCallUser")
    suspend fun clearCallUser(): Response<Any>

    /** Creates a call and invites the receiver (protocol 100 over the socket). */
    @POST("call/createCall")
    suspend fun createCall(@Body request: CreateCallRequest): Response<Call>

    /** Tells the server this side is still in the call. */
    @POST("call/keepAlive")
    suspend fun keepAlive(@Body request: CallIdRequest): Response<Call>

    /** The call as the server has it now. */
    @POST("call/getCall")
    suspend fun getCall(@Body request: CallIdRequest): Response<Call>

    /** Reports an uploaded moderation snapshot. */
    @POST("call/videoCheck")
    suspend fun videoCheck(@Body request: VideoCheckRequest): Response<Any>
}
