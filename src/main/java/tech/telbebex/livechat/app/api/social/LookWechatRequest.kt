/*
 * Names the user whose WeChat id lookWechatId pays for.
 */
package tech.telbebex.livechat.app.api.social

data class LookWechatRequest(var userId: String = "")
