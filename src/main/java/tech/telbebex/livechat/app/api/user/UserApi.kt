/*
 * Declares the Retrofit POST endpoints for accounts and money: sign-in and sign-up, profiles,
 * passwords, user lists, deposits, withdrawals, bills, points, tasks, guild applications, upload
 * tokens and call switches. All are suspend calls. Single objects come wrapped in Response and
 * lists in PageResponse, with a PageRequest carrying the page and the filter. Several calls reply
 * with the updated User rather than an empty body.
 */
package tech.telbebex.livechat.app.api.user

import retrofit2.http.Body
import retrofit2.http.POST
import tech.telbebex.livechat.app.api.liver.CallSwitchRequest

import tech.telbebex.livechat.app.api.PageRequest
import tech.telbebex.livechat.app.api.PageResponse
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.money.Bill
import tech.telbebex.livechat.app.api.money.BillQuery
import tech.telbebex.livechat.app.api.money.DepositConfig
import tech.telbebex.livechat.app.api.money.DepositOrder
import tech.telbebex.livechat.app.api.money.DepositRequest
import tech.telbebex.livechat.app.api.money.PointItem
import tech.telbebex.livechat.app.api.money.SociatyApply
import tech.telbebex.livechat.app.api.money.WithdrawAccount
import tech.telbebex.livechat.app.api.money.WithdrawProfile
import tech.telbebex.livechat.app.api.money.WithdrawRecord
import tech.telbebex.livechat.app.api.money.WithdrawRequest
import tech.telbebex.livechat.app.api.other.Task

/**
 * Accounts: sign-in (the reply sets the session cookie), the current user, other users' profiles
 * and passwords.
 */
interface UserApi {
    @POST("user/signIn")
    suspend fun signIn(@Body request: SignInRequest): Response<User>

    /** A new account, signed in (the reply sets the session cookie). */
    @POST("user/signUp")
    suspend fun signUp(@Body request: SignUpRequest): Response<User>

    /** The signed-in user of the session. */
    @POST("user/get")
    suspend fun get(@Body request: GetRequest): Response<User>

    /**
     * Returns a user's base profile, chosen by GetBaseRequest.userId.
     */
    @POST("user/getBase")
    suspend fun getBase(@Body request: GetBaseRequest): Response<User>

    /**
     * Returns a user's home page: the profile with the viewer's relation, plus the four user
     * lists.
     */
    @POST("user/getHomeData")
    suspend fun getHomeData(@Body request: GetHomeDataRequest): Response<HomeData>

    /**
     * Resets a password; the SMS code has to come from sendSmsCode first.
     */
    @POST("user/resetPassword")
    suspend fun resetPassword(@Body request: ResetPasswordRequest): Response<Any>

    /** Sends an SMS code to the phone, for the password reset. */
    @POST("user/sendSmsCode")
    suspend fun sendSmsCode(@Body request: SmsCodeRequest): Response<Any>

    @POST("user/updatePassword")
    suspend fun updatePassword(@Body request: UpdatePasswordRequest): Response<Any>

    /**
     * Pages through users picked by UserQuery.type.
     */
    @POST("user/queryRecentBoys")
    suspend fun queryRecentBoys(@Body request: PageRequest<UserQuery>): PageResponse<List<User>>

    /** Users whose id or nickname holds UserQuery.keyword. */
    @POST("user/search")
    suspend fun searchUsers(@Body request: PageRequest<UserQuery>): PageResponse<List<User>>

    // money: deposit, wallet and withdrawal, bills, points, tasks, VIP, guild application

    @POST("money/getDepositConfig")
    suspend fun getDepositConfig(): Response<DepositConfig>

    /** Opens an order; it stays unpaid until the payment side confirms it. */
    @POST("money/deposit")
    suspend fun deposit(@Body request: DepositRequest): Response<DepositOrder>

    /**
     * Returns the bound withdrawal accounts; each channel stays null until it is bound.
     */
    @POST("money/getWithdrawProfile")
    suspend fun getWithdrawProfile(): Response<WithdrawProfile>

    /**
     * Binds the account for its channel and returns the updated WithdrawProfile.
     */
    @POST("money/bindWithdrawAccount")
    suspend fun bindWithdrawAccount(@Body request: WithdrawAccount): Response<WithdrawProfile>

    /**
     * Requests a withdrawal; its progress then shows in queryWithdrawRecords.
     */
    @POST("money/withdraw")
    suspend fun withdraw(@Body request: WithdrawRequest): Response<Any>

    @POST("money/queryWithdrawRecords")
    suspend fun queryWithdrawRecords(@Body request: PageRequest<Any>): PageResponse<List<WithdrawRecord>>

    /**
     * Pages through bills filtered by BillQuery, which picks the balance type.
     */
    @POST("money/queryBills")
    suspend fun queryBills(@Body request: PageRequest<BillQuery>): PageResponse<List<Bill>>

    /**
     * Clears the bills the BillQuery selects.
     */
    @POST("money/clearBills")
    suspend fun clearBills(@Body request: BillQuery): Response<Any>

    @POST("money/queryPointItems")
    suspend fun queryPointItems(): Response<List<PointItem>>

    /**
     * Exchanges the plan's points for paper notes and returns the user with updated balances.
     */
    @POST("money/exchangePoint")
    suspend fun exchangePoint(@Body item: PointItem): Response<User>

    /**
     * Returns the daily tasks with their done flags.
     */
    @POST("money/queryTasks")
    suspend fun queryTasks(): Response<List<Task>>

    /** Claims a task's reward; each task pays once. */
    @POST("money/claimTask")
    suspend fun claimTask(@Body task: Task): Response<User>

    /**
     * Returns the signed-in user's guild application, in whatever state it has reached.
     */
    @POST("money/getSociatyApply")
    suspend fun getSociatyApply(): Response<SociatyApply>

    /**
     * Submits an application and returns it with its new state.
     */
    @POST("money/sociatyApply")
    suspend fun sociatyApply(@Body request: SociatyApply): Response<SociatyApply>

    /** A Qiniu upload token for the app's bucket. */
    @POST("money/getUploadToken")
    suspend fun getUploadToken(): Response<String>

    // me: the profile, photos, visitors, invites, rank, logout and account deletion
    @POST("user/update")
    suspend fun update(@Body user: User): Response<User>

    /**
     * Ends the session on the server.
     */
    @POST("user/logout")
    suspend fun logout(): Response<Any>

    /**
     * Deletes the signed-in user's account.
     */
    @POST("user/cancelAccount")
    suspend fun cancelAccount(): Response<Any>

    /** A liver's call switches: whether video (voice) calls are taken. */
    @POST("user/setReceiveVideo")
    suspend fun setReceiveVideo(@Body request: CallSwitchRequest): Response<User>

    /**
     * Turns voice calls on or off and returns the updated User.
     */
    @POST("user/setReceiveVoice")
    suspend fun setReceiveVoice(@Body request: CallSwitchRequest): Response<User>
}
