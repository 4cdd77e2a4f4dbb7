package tech.telbebex.livechat.app.api.social

/** The posts of userId, newest first; all users' posts when userId is null. */
data class DynamicQuery(var userId: String? = null)
