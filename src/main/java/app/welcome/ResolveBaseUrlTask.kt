/*
 * Finds the backend's base URL before the welcome flow goes on. It builds a per-channel config
 * page address from the APK's channel info, then fetches it up to three times with short timeouts
 * and reads baseUrl from the JSON. If one came back, it sets ApiProvider.baseUrl. It then posts
 * protocol 3 to WelcomeViewModel in every case.
 */
package app.welcome

import android.os.Build
import okhttp3.OkHttpClient
import okhttp3.Request
import app.util.ApkInfoHelper
import app.core.context.AppContext
import app.logging.Logger
import app.util.ContentEncoder
import java.util.concurrent.TimeUnit
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.QutaoConfig
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.XDns

/**
 * 解析真实的基地址
 */
class ResolveBaseUrlTask(
    private val viewModel: WelcomeViewModel,
) {

    /**
     * Blocking OkHttp execute() makes this unsafe on the main thread. Run it from a background
     * thread or dispatcher.
     */
    operator fun invoke() {
        // Picks the config file name by channel. For example, a non-majia build with appStore "s"
        // reads "<package>.s.json", and with no store it reads "<package>.json".
        // The config host: the system property livechat.pagesUrl points it elsewhere (e.g. at the
        // in-memory backend on this machine).
        val pagesUrl = System.getProperty("livechat.pagesUrl", "https://pages.example/url/")
        // ApkInfoHelper's result is the receiver here, so majia, inviteUid and appStore are its
        // fields. A majia build keys the file by inviteUid, and any other build by appStore.
        val pageUrl = ApkInfoHelper.getApkInfo(AppContext.getContext()).run {
            val appPackage = AppContext.getContext().packageName
            // 马甲包
            if (majia) {
                // 通过邀请码通集
                if (inviteUid.isNullOrBlank()) {
                    "$pagesUrl$appPackage.json"
                } else {
                    "$pagesUrl$appPackage.$inviteUid.json"
                }
            } else {// 通过应用商店来通集
                if (appStore.isNullOrBlank()) {
                    "$pagesUrl$appPackage.json"
                } else {
                    "$pagesUrl$appPackage.$appStore.json"
                }
            }
        }

        // Stays blank if every attempt fails, which leaves ApiProvider.baseUrl unchanged.
        var baseUrl: String? = ""
        // Up to three attempts. A network or JSON parse exception retries, while a blank body or a
        // successful parse ends the loop.
        for (i in 0..2) {
            try {
                // Each attempt gets a fresh client, apart from ApiProvider's, so this request
                // carries no session cookies. XDns(3) and 3-second connect and read timeouts keep
                // each try short.
                val client = OkHttpClient.Builder().dns(XDns(3))
                    .connectTimeout(3, TimeUnit.SECONDS)
                    .readTimeout(3, TimeUnit.SECONDS)
                    .build()
                // The User-Agent looks like a mobile browser's and is built from the device's
                // Build fields.
                val ua =
                        "Mozilla/5.0 (Android ${Build.VERSION.RELEASE}/${Build.BRAND}/${Build.PRODUCT}/${Build.MODEL}/${Build.ID}) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/88.0.4324.96 Mobile Safari/537.36"
                val request = Request.Builder()
                        .url(pageUrl)
                        .header("User-Agent", ua)
                        .build()
                // A null body is treated like an empty one.
                val responseJson = client.newCall(request).execute().body?.string() ?: ""
                // json为空
                if (responseJson.isBlank()) {
                    break
                }
                Logger.logVerbose("pageUrl:$pageUrl, getBaseUrl: ${responseJson}")
                // A JSON object without baseUrl yields null, which leaves ApiProvider.baseUrl
                // unchanged and ends the loop without a retry.
                baseUrl = ContentEncoder.gson.fromJson(responseJson, QutaoConfig::class.java).baseUrl
                break
            } catch (t: Throwable) {
                // The catch takes any Throwable, so any failure, not only I/O, is logged and
                // followed by the next attempt.
                Logger.logError(t, "获取baseUrl失败, pageUrl:${pageUrl}")
            }
        }
        // 更新基地址
        if (!baseUrl.isNullOrBlank()) {
            ApiProvider.baseUrl = baseUrl
        }
        // Posted whether or not a new base URL was found, so the welcome flow always continues.
        viewModel.result.postValue(Response.protocol<Any>(3))
    }

}
