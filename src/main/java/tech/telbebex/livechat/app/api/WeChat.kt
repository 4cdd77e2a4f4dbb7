/*
 * Holds one IWXAPI for the process, made on first use.
 */
package tech.telbebex.livechat.app.api

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.core.context.AppContext
import tech.telbebex.livechat.app.app.AppData

/**
 * The WeChat SDK's entry, registered with the app's WeChat app id (AppConfig.wechatAppId): sign-in,
 * shares and mini programs go through api; WeChat answers to WXEntryActivity.
 */
object WeChat {
    @JvmStatic
    val api: IWXAPI by lazy {
        // The id is read only once, when api is first used, so a config loaded later doesn't
        // change the registered id.
        val appId = AppData.appConfig?.wechatAppId ?: ""
        // true asks the SDK to check the app's signature, and registerApp then ties the id to this
        // app.
        WXAPIFactory.createWXAPI(AppContext.getContext(), appId, true).apply { registerApp(appId) }
    }

    /** Opens the WeChat mini program userName at path. */
    @JvmStatic
    fun launchMiniProgram(userName: String, path: String) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = userName
        req.path = path
        // Always opens the release build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        api.sendReq(req)
    }
}
