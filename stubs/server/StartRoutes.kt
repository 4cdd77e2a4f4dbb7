// Part of stubs/server (the app's backend stand-in): the start-up config page and upgrade download,
// SMS codes, sign-up, and sign-in with a QQ or WeChat account bound at sign-up. The WeChat service
// that would turn a sign-in code into the account is not here: a code stands for its account.
package server

import java.util.Date
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import tech.telbebex.livechat.app.api.QutaoConfig
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.user.SignInRequest
import tech.telbebex.livechat.app.api.user.SignUpRequest
import tech.telbebex.livechat.app.api.user.User

/** Starts a session for user id: the blm_token cookie of the reply. */
private fun Call.startSession(id: String): User {
    val token = Backend.newToken()
    store.sessions[token] = id
    store.online.add(id)
    setCookies.add("blm_token=$token; Path=/; Max-Age=2592000; HttpOnly")
    return store.user(id).also { it.lastOnlineTime = Date() }
}

fun Backend.startRoutes() {
    // the channel's config page (ResolveBaseUrlTask): this backend is the base URL
    pages["url/tech.telbebex.livechat.app.json"] = {
        MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(QutaoConfig(url)))
    }
    // the upgrade's download (AppVersion.url)
    pages["apk/livechat.apk"] = { MockResponse().setBody(Buffer().write(ByteArray(10_000) { it.toByte() })) }

    route("user/sendSmsCode") {
        val phone = body.get("phone")?.asString ?: ""
        if (phone.length != 11) throw ApiError(1, "请输入手机号")
        store.smsCodes[phone] = (100000 + (Math.random() * 900000).toInt()).toString()
        Response<Any>()
    }
    route("user/signUp") {
        val request = body(SignUpRequest::class.java)
        if (request.phone in store.phones) throw ApiError(1, "该手机号已注册")
        if (store.smsCodes[request.phone] != request.smsCode) throw ApiError(1, "验证码错误")
        if (request.password.length !in 6..12) throw ApiError(1, "请输入密码(6~12字符)")
        store.smsCodes.remove(request.phone)
        val user = store.addUser(request.phone, request.password,
            User(nickname = request.qqUser?.nickname ?: "用户${request.phone.takeLast(4)}", gender = User.GENDER_MALE))
        user.createdAt = Date()
        store.users[request.inviteCode]?.let { store.inviters[user.id] = it.id }   // the invite code is the inviter's id
        request.qqUser?.let { store.thirdParty["qq:${it.openId}"] = user.id }
        request.weChatUser?.let { store.thirdParty["wx:${it.code}"] = user.id }
        Response.data(startSession(user.id))
    }
    // QQ (type 2) and WeChat (type 3) sign-in here; by phone and password (type 1) as before
    val byPassword = routes.getValue("user/signIn")
    route("user/signIn") {
        val request = body(SignInRequest::class.java)
        val key = when (request.type) {
            2 -> "qq:${request.qqUser?.openId}"
            3 -> "wx:${request.weChatUser?.code}"
            else -> return@route byPassword()
        }
        Response.data(startSession(store.thirdParty[key] ?: throw ApiError(1, "该账号未注册")))
    }
}
