/*
 * The version check's reply; checkUpgrade returns upgradeType unchanged, so callers branch on the
 * 0 to 3 codes.
 */
package tech.telbebex.livechat.app.api.other

/**
 * The newest version the backend offers. upgradeType: 0 none, 1 optional, 2 forced, 3 forced
 * (download only from url).
 */
data class AppVersion(
    var versionName: String = "",
    var url: String = "",
    var content: String = "",
    var upgradeType: Int = 0
) {
    fun checkUpgrade(): Int = upgradeType
}
