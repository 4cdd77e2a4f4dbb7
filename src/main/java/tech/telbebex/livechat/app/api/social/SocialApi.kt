/*
 * Declares the Retrofit POST endpoints of the social side: following, posts and comments, gifts,
 * the blacklist, visitors, watches, invites and ranks. Every call suspends. Single objects come
 * back in Response and lists in PageResponse. Paged queries wrap their filter in a PageRequest
 * whose query type differs by endpoint: a DynamicQuery, a user id string, a period number, or Any
 * where there is no filter.
 */
package tech.telbebex.livechat.app.api.social

import retrofit2.http.Body
import retrofit2.http.POST
import tech.telbebex.livechat.app.api.other.RecordVisit
import tech.telbebex.livechat.app.api.other.RecordWatch

import tech.telbebex.livechat.app.api.PageRequest
import tech.telbebex.livechat.app.api.PageResponse
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.user.User

interface SocialApi {
    /**
     * Follows or unfollows according to FollowRequest.follow; the reply body is typed Any.
     */
    @POST("social/toggleFollow")
    suspend fun toggleFollow(@Body request: FollowRequest): Response<Any>

    /** Pays for a user's WeChat id (free once paid) and returns it. */
    @POST("social/lookWechatId")
    suspend fun lookWechatId(@Body request: LookWechatRequest): Response<String>

    /**
     * The PageRequest sets the page, and its DynamicQuery sets whose posts are returned.
     */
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

    /**
     * Creates a comment, or a reply when commentedId names another comment, and returns the saved
     * comment.
     */
    @POST("social/createComment")
    suspend fun createComment(@Body request: DynamicComment): Response<DynamicComment>

    /** Counts a share of a post and returns the link to share. */
    @POST("social/shareDynamic")
    suspend fun shareDynamic(@Body request: DynamicIdRequest): Response<String>

    /** The gift catalogue. */
    @POST("social/queryGifts")
    suspend fun queryGifts(): Response<List<Gift>>

    /** Sends a gift, paid in the sender's coins. */
    @POST("social/sendGift")
    suspend fun sendGift(@Body request: SendGiftRequest): Response<SendGiftRequest>

    /**
     * Pages gift records by GiftQuery: those received or sent by a user, or those on a post when
     * dynamicId is not 0.
     */
    @POST("social/queryGiftRecords")
    suspend fun queryGiftRecords(@Body request: PageRequest<GiftQuery>): PageResponse<List<GiftRecord>>

    /** Clears the signed-in user's received or sent gift records. */
    @POST("social/clearGiftRecords")
    suspend fun clearGiftRecords(@Body request: GiftQuery): Response<Any>

    /**
     * Blacklists userId when black is true and removes them otherwise.
     */
    @POST("social/setBlacklisted")
    suspend fun setBlacklisted(@Body request: BlacklistRequest): Response<Any>

    /** The users the signed-in user follows. */
    @POST("social/queryFollows")
    suspend fun queryFollows(@Body request: PageRequest<Any>): PageResponse<List<User>>

    // me: the blacklist
    @POST("social/queryBlacklist")
    suspend fun queryBlacklist(@Body request: PageRequest<Any>): PageResponse<List<User>>


    // me: a user's visitors and watch list (the user id is the query)
    @POST("social/queryVisits")
    suspend fun queryVisits(@Body request: PageRequest<String>): PageResponse<List<RecordVisit>>

    /**
     * A user's watch list, with each RecordWatch carrying its place and score.
     */
    @POST("social/queryWatches")
    suspend fun queryWatches(@Body request: PageRequest<String>): PageResponse<List<RecordWatch>>

    // me: my invitations and the users invited
    @POST("social/getInviteData")
    suspend fun getInviteData(): Response<InviteData>

    /**
     * Pages through the users who signed up with the signed-in user's invite code.
     */
    @POST("social/queryInviteUsers")
    suspend fun queryInviteUsers(@Body request: PageRequest<Any>): PageResponse<List<User>>

    /** The rank list of a period (the query: 1 week, 2 month, 3 year, 4 all time). */
    @POST("social/queryRank")
    suspend fun queryRank(@Body request: PageRequest<Int>): PageResponse<List<RecordWatch>>
}
