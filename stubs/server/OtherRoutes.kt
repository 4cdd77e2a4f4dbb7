// Part of stubs/server (the app's backend stand-in): configuration, version check, ads, beauty
// settings, feedback and reports.
package server

import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.other.ApkConfig
import tech.telbebex.livechat.app.api.other.Feedback
import tech.telbebex.livechat.app.api.other.GetApkConfigRequest
import tech.telbebex.livechat.app.api.other.Inform
import tech.telbebex.livechat.app.api.other.VersionCheck

/** a < b comparing dotted version numbers ("1.10" > "1.9"). */
fun versionLess(a: String, b: String): Boolean {
    val x = a.split('.').map { it.toIntOrNull() ?: 0 }
    val y = b.split('.').map { it.toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(x.size, y.size)) {
        val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
        if (d != 0) return d < 0
    }
    return false
}

fun Backend.otherRoutes() {
    route("other/getAppConfig") { Response.data(store.appConfig) }
    route("other/getApkConfig") {
        val request = body(GetApkConfigRequest::class.java)
        Response.data(store.apkConfigs[request.packageName]
            ?: ApkConfig(packageName = request.packageName, appName = store.appConfig.appName,
                agreementUrl = store.appConfig.agreementUrl, privacyUrl = store.appConfig.privacyUrl))
    }
    route("other/getAppVersion") {
        val installed = body(VersionCheck::class.java).versionName ?: "0"
        val newest = store.appVersion
        Response.data(if (versionLess(installed, newest.versionName)) newest else newest.copy(upgradeType = 0))
    }
    route("other/queryAds") { Response.data(store.ads) }
    route("other/getToken") {
        requireUser()
        Response.data(calls.uploadToken())
    }
    route("other/getBeautySetting") { Response.data(store.beautySetting) }
    route("other/createFeedback") {
        val feedback = body(Feedback::class.java)
        if (feedback.content.isBlank()) throw ApiError(1, "请输入反馈内容")
        store.feedbacks.add(user?.id to feedback)
        Response<Any>()
    }
    route("other/inform") {
        val me = requireUser()
        val inform = body(Inform::class.java)
        store.user(inform.userId)
        store.informs.add(me.id to inform)
        Response<Any>()
    }
}
