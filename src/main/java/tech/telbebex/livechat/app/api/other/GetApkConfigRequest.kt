/*
 * Asks for one package's ApkConfig, sending inviteUid when it is not null.
 */
package tech.telbebex.livechat.app.api.other

data class GetApkConfigRequest(var packageName: String = "", var inviteUid: String? = null)
