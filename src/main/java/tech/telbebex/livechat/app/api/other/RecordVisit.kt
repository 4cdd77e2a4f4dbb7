package tech.telbebex.livechat.app.api.other

import java.util.Date
import tech.telbebex.livechat.app.api.user.User

/** A visit to a user's home: who came (fromUser) and when. */
data class RecordVisit(var fromUser: User? = null, var createdAt: Date = Date())
