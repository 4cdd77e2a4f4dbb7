/*
 * Holds app-wide settings, including display names, page links, third-party app ids, prices, topic
 * lists and nested withdraw, appoint, liver and Mob settings, and builds a Tencent SDK instance
 * from the QQ app id.
 */
package tech.telbebex.livechat.app.api.other

import com.tencent.tauth.Tencent

import app.core.context.AppContext

import tech.telbebex.livechat.app.api.liver.LiverConfig
import tech.telbebex.livechat.app.api.money.WithdrawConfig
import tech.telbebex.livechat.app.app.AppData

/**
 * Every property has a default, so an instance can be built from any subset of values; the var
 * properties can also be reassigned after construction.
 */
data class AppConfig(
    var appName: String = "",
    val moneyName: String = "",
    val faqUrl: String = "",
    var agreementUrl: String = "",
    var privacyUrl: String = "",
    val inviteRuleUrl: String = "",
    val cdn: String = "",
    var agoraAppId: String = "",
    var qqAppId: String = "",
    var wechatAppId: String = "",
    var wechatSecret: String = "",
    val withdrawConfig: WithdrawConfig = WithdrawConfig(),
    val wechatPrice: Int = 52000,
    val paperPrice: Int = 10,
    val vipPaperPrice: Int = 0,
    val videoPrices: List<Int> = ArrayList(),
    val voicePrices: List<Int> = ArrayList(),
    var appointConfig: AppointConfig = AppointConfig(),
    val topics: List<String> = ArrayList(),
    val characters: List<String> = ArrayList(),
    val liverConfig: LiverConfig = LiverConfig(),
    val keFuWeChats: List<String> = ArrayList(),
    val bucket: String = "",
    var mobConfig: MobConfig? = null,
    val mobAppKey: String = "YOUR_MOB_APP_KEY",
    val mobAppSecret: String = "YOUR_MOB_APP_SECRET",
    var upgrade: Boolean = false,
    val cameralModels: String = "",
) {
    // Falls back to a placeholder QQ app id when none is configured
    fun createTencent(): com.tencent.tauth.Tencent {
        // The id is read from the shared AppData.appConfig, not from this instance, so
        // AppData.appConfig must be set before calling, or the !! throws NullPointerException.
        return com.tencent.tauth.Tencent.createInstance(
            if (AppData.appConfig!!.qqAppId.isNullOrBlank()) "222222" else AppData.appConfig!!.qqAppId,
            AppContext.getContext(),
        )
    }
}
