package tech.telbebex.livechat.app.api.user

/** type 1: the users most recently online; 2: the newest users. keyword: a search (user/search). */
data class UserQuery(var type: Int = 1, var keyword: String? = null)
