// Part of stubs/server (the app's backend stand-in): accounts, sessions and profiles.
package server

import java.util.Date
import tech.telbebex.livechat.app.api.PageResponse
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.user.HomeData
import tech.telbebex.livechat.app.api.user.ResetPasswordRequest
import tech.telbebex.livechat.app.api.user.SignInRequest
import tech.telbebex.livechat.app.api.user.UpdatePasswordRequest
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.api.user.UserQuery

/** user as viewer sees it: the follow and WeChat flags, the WeChat id only once paid for. */
fun Call.view(user: User): User {
    val me = this.user
    val copy = backend.gson.fromJson(backend.gson.toJson(user), User::class.java)
    if (me?.id != user.id) {
        copy.isFriend = me != null && (me.id to user.id) in store.follows
        copy.isBlack = me != null && (me.id to user.id) in store.blacklist
        copy.isMeBlack = me != null && (user.id to me.id) in store.blacklist
        copy.isWechatLooked = me != null && (me.id to user.id) in store.wechatLooked
        copy.isShowWechat = !user.wechatId.isNullOrBlank()
        if (!copy.isWechatLooked) copy.wechatId = null
    }
    return copy
}

/** One page of list, as the PageRequest in the body asks (page from 1, pageSize). */
fun <T> Call.page(list: List<T>): PageResponse<List<T>> {
    val page = body.get("page")?.asLong ?: 1L
    val size = body.get("pageSize")?.asInt ?: 20
    val from = ((page - 1) * size).toInt().coerceIn(0, list.size)
    val to = (from + size).coerceAtMost(list.size)
    return PageResponse.data(list.subList(from, to).toList(), to < list.size)
}

/** The query inside a PageRequest body. */
fun <Q> Call.query(type: Class<Q>): Q? = body.getAsJsonObject("data")?.let { backend.gson.fromJson(it, type) }

fun Backend.userRoutes() {
    route("user/signIn") {
        val request = body(SignInRequest::class.java)
        val id = when (request.type) {
            1 -> store.phones[request.username]?.takeIf { store.passwords[it] == request.password }
                ?: throw ApiError(1, "手机号或密码错误")
            else -> throw ApiError(1, "该账号未注册")
        }
        val token = Backend.newToken()
        store.sessions[token] = id
        store.online.add(id)
        val user = store.user(id)
        user.lastOnlineTime = Date()
        request.locationInfo?.cityOfGPS?.takeIf { it.isNotBlank() }?.let { user.city = it }
        setCookies.add("blm_token=$token; Path=/; Max-Age=2592000; HttpOnly")
        Response.data(user)
    }
    route("user/get") { Response.data(requireUser()) }
    route("user/getBase") { Response.data(view(store.user(body.get("userId")?.asString))) }
    route("user/getHomeData") {
        val home = store.user(body.get("userId")?.asString)
        user?.takeIf { it.id != home.id }?.let { store.visits.add(Triple(it.id, home.id, Date())) }
        // the page's sections, from what is recorded: its 守护榜 (most given first), then, newest first,
        // its visitors, the givers of the gifts it received and the receivers of those it sent
        fun users(ids: List<String>) = ids.distinct().mapNotNull { store.users[it] }.map { view(it) }
        val gifts = backend.chatUi.records.reversed()
        Response.data(HomeData(view(home), users(backend.watchers(home.id).map { it.key }),
            users(store.visits.filter { it.second == home.id }.reversed().map { it.first }),
            users(gifts.filter { it.receiver?.id == home.id }.mapNotNull { it.sender?.id }),
            users(gifts.filter { it.sender?.id == home.id }.mapNotNull { it.receiver?.id })))
    }
    route("user/resetPassword") {
        val request = body(ResetPasswordRequest::class.java)
        val id = store.phones[request.phone] ?: throw ApiError(1, "该手机号未注册")
        if (store.smsCodes[request.phone] != request.smsCode) throw ApiError(1, "验证码错误")
        if (request.password.length !in 6..12) throw ApiError(1, "请输入密码(6~12字符)")
        store.smsCodes.remove(request.phone)
        store.passwords[id] = request.password
        Response<Any>()
    }
    route("user/updatePassword") {
        val me = requireUser()
        val request = body(UpdatePasswordRequest::class.java)
        if (store.passwords[me.id] != request.oldPassword) throw ApiError(1, "当前密码错误")
        if (request.password.length !in 6..12) throw ApiError(1, "请输入6到12位密码")
        store.passwords[me.id] = request.password
        Response<Any>()
    }
    route("user/queryRecentBoys") {
        requireUser()
        val type = query(UserQuery::class.java)?.type ?: 1
        val boys = store.users.values.filter { !it.isLiver }
        val sorted = if (type == 2) boys.sortedByDescending { it.createdAt }
            else boys.sortedByDescending { it.lastOnlineTime ?: it.createdAt }
        page(sorted.map { view(it) })
    }
}
