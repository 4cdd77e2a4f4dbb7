package tech.telbebex.livechat.app.api.chat

import retrofit2.http.POST

import tech.telbebex.livechat.app.api.Response

interface ChatApi {
    /** Clears the signed-in user's conversations. */
    @POST("chat/clearChatUser")
    suspend fun clearChatUser(): Response<Any>
}
