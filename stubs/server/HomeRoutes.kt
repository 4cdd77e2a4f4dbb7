// Part of stubs/server (the app's backend stand-in): searching users from the home tab.
package server

import tech.telbebex.livechat.app.api.user.UserQuery

fun Backend.homeRoutes() {
    route("user/search") {
        val me = requireUser()
        val keyword = query(UserQuery::class.java)?.keyword?.trim().orEmpty()
        if (keyword.isEmpty()) throw ApiError(1, "请输入用户ID或昵称")
        val found = store.users.values.filter { it.id != me.id && (it.id == keyword || it.nickname.contains(keyword)) }
        page(found.map { view(it) })
    }
}
