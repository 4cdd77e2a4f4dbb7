// Part of stubs/server (the app's backend stand-in): appointments and call records.
package server

import java.util.Date
import tech.telbebex.livechat.app.api.Response

fun Backend.callRoutes() {
    route("call/queryAppoint") {
        val me = requireUser()
        val now = Date()
        val open = store.appoints.filter { (it.expiredAt?.after(now) ?: true) && (!it.isSameCity || it.city == me.city || it.userId == me.id) }
            .sortedByDescending { it.createdAt }
        // an anonymous row keeps its user: the app masks the name and avatar (AppointListAdapter)
        page(open.map { it.copy(user = view(store.user(it.userId)), joined = (it.id to me.id) in store.appointJoins) })
    }
    route("call/clearCallUser") {
        store.callUsers.remove(requireUser().id)
        Response<Any>()
    }
}
