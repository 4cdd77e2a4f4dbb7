/*
 * Names the user whose base profile getBase returns.
 */
package tech.telbebex.livechat.app.api.user

data class GetBaseRequest(var userId: String = "")
