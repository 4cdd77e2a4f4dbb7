// Part of stubs/server (the app's backend stand-in): the Me tab's calls — the profile, a liver's
// prices, call switches and verification, the blacklist, logout and account deletion.
package server

import java.util.Date
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.other.RecordVisit
import tech.telbebex.livechat.app.api.other.RecordWatch
import tech.telbebex.livechat.app.api.social.InviteData
import tech.telbebex.livechat.app.api.liver.CallSwitchRequest
import tech.telbebex.livechat.app.api.liver.SetPriceRequest
import tech.telbebex.livechat.app.api.liver.VerifyRequest
import tech.telbebex.livechat.app.api.user.User

/** The signed-in user, who must be a liver. */
private fun Call.requireLiver(): User = requireUser().also { if (!it.isLiver) throw ApiError(1, "仅主播可设置") }

/** 守护榜 of user id: who gave them gifts, with the coins each gave, most first. */
fun Backend.watchers(id: String) = chatUi.records.filter { it.receiver?.id == id && it.sender != null }
    .groupBy { it.sender!!.id }.mapValues { (_, records) -> records.sumOf { it.gift.price * it.count } }
    .entries.sortedByDescending { it.value }

fun Backend.meRoutes() {
    if (store.appConfig.videoPrices.isEmpty()) {
        store.appConfig = store.appConfig.copy(videoPrices = listOf(150, 200, 250, 300, 350), voicePrices = listOf(50, 100, 150))
    }
    route("user/update") {
        val me = requireUser()
        val edit = body(User::class.java)
        if (edit.nickname.isBlank()) throw ApiError(1, "请输入昵称")
        me.nickname = edit.nickname
        me.avatar = edit.avatar
        me.birthday = edit.birthday
        me.province = edit.province
        me.city = edit.city
        me.topics = edit.topics
        me.photos = edit.photos
        Response.data(me)
    }
    route("user/logout") {
        val me = requireUser()
        store.sessions.remove(token)
        store.online.remove(me.id)
        setCookies.add("blm_token=; Path=/; Max-Age=0")
        Response<Any>()
    }
    route("user/cancelAccount") {
        val me = requireUser()
        store.sessions.values.removeAll { it == me.id }
        store.phones.values.removeAll { it == me.id }
        store.passwords.remove(me.id)
        store.users.remove(me.id)
        store.online.remove(me.id)
        setCookies.add("blm_token=; Path=/; Max-Age=0")
        Response<Any>()
    }
    route("liver/setVideoPrice") {
        val me = requireLiver()
        val price = body(SetPriceRequest::class.java).price
        if (price !in store.appConfig.videoPrices) throw ApiError(1, "价格不在可选范围内")
        me.videoPrice = price
        Response<Any>()
    }
    route("liver/setVoicePrice") {
        val me = requireLiver()
        val price = body(SetPriceRequest::class.java).price
        if (price !in store.appConfig.voicePrices) throw ApiError(1, "价格不在可选范围内")
        me.voicePrice = price
        Response<Any>()
    }
    route("user/setReceiveVideo") {
        requireLiver().also { it.receiveVideo = body(CallSwitchRequest::class.java).enabled }.let { Response.data(it) }
    }
    route("user/setReceiveVoice") {
        requireLiver().also { it.receiveVoice = body(CallSwitchRequest::class.java).enabled }.let { Response.data(it) }
    }
    route("liver/getVerify") { Response.data(store.verifies[requireUser().id] ?: VerifyRequest()) }
    route("liver/verify") {
        val me = requireUser()
        val request = body(VerifyRequest::class.java)
        when (store.verifies[me.id]?.state) {
            VerifyRequest.STATE_NEW -> throw ApiError(1, "认证审核中")
            VerifyRequest.STATE_OK -> throw ApiError(1, "已认证")
        }
        if (request.photo.isBlank() || request.idPhoto1.isBlank() || request.idPhoto2.isBlank()) throw ApiError(1, "请上传照片")
        if (request.wechatId.isBlank()) throw ApiError(1, "请输入微信号")
        store.verifies[me.id] = request.copy(state = VerifyRequest.STATE_NEW)
        Response<Any>()
    }
    route("social/queryBlacklist") {
        val me = requireUser()
        page(store.blacklist.filter { it.first == me.id }.map { view(store.user(it.second)) })
    }
    route("social/queryVisits") {
        val id = body.get("data")?.asString ?: requireUser().id
        page(store.visits.filter { it.second == id }.reversed().map { RecordVisit(view(store.user(it.first)), it.third) })
    }
    route("social/queryWatches") {
        val id = body.get("data")?.asString ?: requireUser().id
        page(watchers(id).mapIndexed { i, e -> RecordWatch(view(store.user(e.key)), i + 1, e.value) })
    }
    route("social/getInviteData") {
        val me = requireUser()
        val monthAgo = Date(System.currentTimeMillis() - 30 * 86_400_000L)
        val invited = store.inviters.filter { it.value == me.id }.keys.mapNotNull { store.users[it] }
        val (livers, users) = invited.partition { it.isLiver }
        Response.data(InviteData(users.size, users.count { it.createdAt.after(monthAgo) }, livers.size,
            livers.count { it.createdAt.after(monthAgo) }))
    }
    route("social/queryInviteUsers") {
        val me = requireUser()
        page(store.inviters.filter { it.value == me.id }.keys.mapNotNull { store.users[it] }.map { view(it) })
    }
    route("social/queryRank") {
        requireUser()
        val days = when (body.get("data")?.asInt ?: 4) { 1 -> 7L; 2 -> 30L; 3 -> 365L; else -> null }
        val since = days?.let { Date(System.currentTimeMillis() - it * 86_400_000L) }
        val received = backend.chatUi.records.filter { it.receiver != null && (since == null || it.createdAt.after(since)) }
            .groupBy { it.receiver!!.id }.mapValues { (_, records) -> records.sumOf { it.gift.price * it.count } }
        page(received.entries.sortedByDescending { it.value }.mapIndexed { i, e -> RecordWatch(view(store.user(e.key)), i + 1, e.value) })
    }
}
