package tech.telbebex.livechat.app.api.other

/** The settings of one package (channel build), laid over the app config. */
data class ApkConfig(
    var packageName: String = "",
    var appName: String = "",
    var upgrade: Boolean = false,
    var mobConfig: MobConfig? = null,
    var qqAppId: String = "",
    var weChatAppId: String = "",
    var weChatSecret: String = "",
    var agreementUrl: String = "",
    var privacyUrl: String = ""
)
