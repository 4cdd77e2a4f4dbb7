package tech.telbebex.livechat.app.api.social

/** Adds userId to the signed-in user's blacklist, or takes them off it. */
data class BlacklistRequest(var userId: String = "", var black: Boolean = true)
