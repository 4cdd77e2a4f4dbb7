package tech.telbebex.livechat.app.api.other

/** The installed version and channel info (ApkInfo) a version check sends. */
data class VersionCheck(var versionName: String? = null, var apkInfo: Any? = null)
