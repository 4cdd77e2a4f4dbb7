/*
 * Retrofit endpoints for chat history and group notices. List queries take a PageRequest and
 * return a PageResponse whose hasNext ends paging.
 */
package tech.telbebex.livechat.app.api.chat

import retrofit2.http.Body
import retrofit2.http.POST

import tech.telbebex.livechat.app.api.PageRequest
import tech.telbebex.livechat.app.api.PageResponse
import tech.telbebex.livechat.app.api.Response

/**
 * These calls reach only the server; messages stored locally in Room are left as they are.
 */
interface ChatApi {
    /** Clears the signed-in user's conversations. */
    @POST("chat/clearChatUser")
    suspend fun clearChatUser(): Response<Any>

    /** A page of the conversation with request.data.chatUserId, newest first. */
    @POST("chat/queryChatMessages")
    suspend fun queryChatMessages(@Body request: PageRequest<ChatMessageQuery>): PageResponse<List<ChatMessage>>

    /** Clears one conversation of the signed-in user. */
    @POST("chat/clearChatMessage")
    suspend fun clearChatMessage(@Body request: ClearChatMessageRequest): Response<Any>

    /** The notices sent to groups the signed-in user is in, newest first. */
    @POST("chat/queryGroupMessages")
    suspend fun queryGroupMessages(@Body request: PageRequest<Any>): PageResponse<List<GroupMessage>>
}
