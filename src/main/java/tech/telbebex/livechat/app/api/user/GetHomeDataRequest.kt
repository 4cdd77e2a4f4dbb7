/*
 * Names the user whose home page getHomeData loads.
 */
package tech.telbebex.livechat.app.api.user

data class GetHomeDataRequest(var userId: String = "")
