package tech.telbebex.livechat.app.api.social

/** Puts user userId on my blacklist (black) or takes them off. */
data class BlacklistRequest(var userId: String = "", var black: Boolean = true)
