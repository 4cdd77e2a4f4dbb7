package tech.telbebex.livechat.app.api.other

/**
 * The share SDK keys an apk config may carry.
 */
data class MobConfig(var appKey: String = "", var appSecret: String = "")
