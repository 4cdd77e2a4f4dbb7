package tech.telbebex.livechat.app.api.social

import retrofit2.http.Body
import retrofit2.http.POST

import tech.telbebex.livechat.app.api.PageRequest
import tech.telbebex.livechat.app.api.PageResponse
import tech.telbebex.livechat.app.api.Response

interface SocialApi {
    @POST("social/toggleFollow")
    suspend fun toggleFollow(@Body request: FollowRequest): Response<Any>

    /** Pays for a user's WeChat id (free once paid) and returns it. */
    @POST("social/lookWechatId")
    suspend fun lookWechatId(@Body request: LookWechatRequest): Response<String>

    @POST("social/queryDynamics")
    suspend fun queryDynamics(@Body request: PageRequest<DynamicQuery>): PageResponse<List<Dynamic>>

    /** One post with all its comments and gift givers. */
    @POST("social/getDynamic")
    suspend fun getDynamic(@Body request: DynamicIdRequest): Response<Dynamic>

    /** Posts content with the pictures already uploaded (their keys in images). */
    @POST("social/createDynamic")
    suspend fun createDynamic(@Body request: Dynamic): Response<Dynamic>

    /** Deletes one of the signed-in user's posts. */
    @POST("social/deleteDynamic")
    suspend fun deleteDynamic(@Body request: DynamicIdRequest): Response<Any?>

    @POST("social/createComment")
    suspend fun createComment(@Body request: DynamicComment): Response<DynamicComment>

    /** Counts a share of a post and returns the link to share. */
    @POST("social/shareDynamic")
    suspend fun shareDynamic(@Body request: DynamicIdRequest): Response<String>
}
