// Part of stubs/server (the app's backend stand-in): the lists of livers.
package server

import tech.telbebex.livechat.app.api.liver.Liver
import tech.telbebex.livechat.app.api.liver.LiverQuery
import tech.telbebex.livechat.app.api.user.User

/** A liver's card: service is online, video, voice (0 off, 1 on) and a reserved digit. */
fun Call.liver(user: User): Liver {
    val online = user.id in store.online
    val service = if (online) "1${if (user.receiveVideo) 1 else 0}${if (user.receiveVoice) 1 else 0}0" else "0000"
    return Liver(user.id, user.nickname, user.videoPrice, user.avatar, service, 100)
}

fun Backend.liverRoutes() {
    route("liver/query") {
        val me = user
        val livers = store.users.values.filter { it.isLiver }
        val list = when (query(LiverQuery::class.java)?.type ?: LiverQuery.TYPE_RECOMMENDED) {
            LiverQuery.TYPE_ACTIVE -> livers.sortedByDescending { it.lastOnlineTime ?: it.createdAt }
            LiverQuery.TYPE_RECENT -> livers.sortedByDescending { it.createdAt }
            LiverQuery.TYPE_NEARBY -> livers.filter { me != null && it.city == me.city }
            LiverQuery.TYPE_FOLLOW -> {
                val id = requireUser().id
                livers.filter { (id to it.id) in store.follows }
            }
            else -> livers.sortedByDescending { it.id in store.online }
        }
        page(list.map { liver(it) })
    }
}
