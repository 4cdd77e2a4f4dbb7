package tech.telbebex.livechat.app.api.user

import retrofit2.http.Body
import retrofit2.http.POST

import tech.telbebex.livechat.app.api.PageRequest
import tech.telbebex.livechat.app.api.PageResponse
import tech.telbebex.livechat.app.api.Response

/**
 * Accounts: sign-in (the reply sets the session cookie), the current user, other users' profiles
 * and passwords.
 */
interface UserApi {
    @POST("user/signIn")
    suspend fun signIn(@Body request: SignInRequest): Response<User>

    /** The signed-in user of the session. */
    @POST("user/get")
    suspend fun get(@Body request: GetRequest): Response<User>

    @POST("user/getBase")
    suspend fun getBase(@Body request: GetBaseRequest): Response<User>

    @POST("user/getHomeData")
    suspend fun getHomeData(@Body request: GetHomeDataRequest): Response<HomeData>

    @POST("user/resetPassword")
    suspend fun resetPassword(@Body request: ResetPasswordRequest): Response<Any>

    @POST("user/updatePassword")
    suspend fun updatePassword(@Body request: UpdatePasswordRequest): Response<Any>

    @POST("user/queryRecentBoys")
    suspend fun queryRecentBoys(@Body request: PageRequest<UserQuery>): PageResponse<List<User>>

    /** Users whose id or nickname holds UserQuery.keyword. */
    @POST("user/search")
    suspend fun searchUsers(@Body request: PageRequest<UserQuery>): PageResponse<List<User>>
}
