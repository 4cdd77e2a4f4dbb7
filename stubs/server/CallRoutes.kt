// Part of stubs/server (the app's backend stand-in): appointments and call records.
package server

import java.util.Date
import tech.telbebex.livechat.app.api.Response

fun Backend.callRoutes() {
    route("call/queryAppoint") {
        requireUser()
        val now = Date()
        val open = store.appoints.filter { it.expiredAt?.after(now) ?: true }.sortedByDescending { it.createdAt }
        page(open.map { it.copy(user = if (it.isAnonymous) null else view(store.user(it.userId))) })
    }
    route("call/clearCallUser") {
        store.callUsers.remove(requireUser().id)
        Response<Any>()
    }
}
