package tech.telbebex.livechat.app.api.chat

import java.util.Date

/** A notice sent to a group of users at once. */
data class GroupMessage(var id: Long = 0, var content: String = "", var createdAt: Date = Date())
