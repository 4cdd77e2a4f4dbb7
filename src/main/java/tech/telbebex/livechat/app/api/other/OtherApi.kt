/*
 * Declares Retrofit POST endpoints for app-wide data: configs, the version check, ads, beauty
 * settings, the call token, feedback and reports. Each call suspends and returns the server's
 * Response wrapper, so callers must run it in a coroutine and check the wrapper before reading its
 * data.
 */
package tech.telbebex.livechat.app.api.other

import retrofit2.http.Body
import retrofit2.http.POST

import tech.telbebex.livechat.app.api.Response

interface OtherApi {
    @POST("other/getAppConfig")
    suspend fun getAppConfig(): Response<AppConfig>

    @POST("other/getApkConfig")
    suspend fun getApkConfig(@Body request: GetApkConfigRequest): Response<ApkConfig>

    @POST("other/getAppVersion")
    suspend fun getAppVersion(@Body request: VersionCheck): Response<AppVersion>

    @POST("other/queryAds")
    suspend fun queryAds(): Response<List<Ad>>

    /** The token the call engine joins a channel with. */
    @POST("other/getToken")
    suspend fun getToken(): Response<String>

    @POST("other/getBeautySetting")
    suspend fun getBeautySetting(): Response<BeautySetting>

    @POST("other/createFeedback")
    suspend fun createFeedback(@Body request: Feedback): Response<Any>

    @POST("other/inform")
    suspend fun inform(@Body request: Inform): Response<Any>
}
