package tech.telbebex.livechat.app.api.other

/** A report of user userId; type is the reason chosen. */
data class Inform(var userId: String = "", var type: Int = 0)
