// Part of stubs/server (the app's backend stand-in): appointments, call records and the calls
// themselves. A call is created over REST and signalled over the WebSocket: invite 100 (to the
// receiver), accept 101 (to both), reject 102, cancel 103, hang up 104 (the settled call to both),
// balance 105 (to both), keep-alive 106 and low balance 107 (to the payer). The payer (the side that
// is not the liver) pays the price per started minute; the liver earns LIVER_SHARE of it. The
// in-call moderation snapshots go to the Qiniu upload host (MoneyRoutes) and are reported by key.
package server

import java.util.Date
import java.util.WeakHashMap
import com.google.gson.JsonObject
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.call.CallIdRequest
import tech.telbebex.livechat.app.api.call.CreateCallRequest
import tech.telbebex.livechat.app.api.call.MoneyUpdate
import tech.telbebex.livechat.app.api.call.VideoCheckRequest
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.api.call.Call as CallInfo

class Calls(private val backend: Backend) {
    val calls = LinkedHashMap<Long, CallInfo>()
    /** minutes paid so far, by call id */
    val paidMinutes = HashMap<Long, Int>()
    /** the (call id, key) of the snapshots reported for checking */
    val videoChecks = ArrayList<Pair<Long, String>>()

    /**
     * A Qiniu upload token as the SDK reads it (access key, signature, put policy), valid for an
     * hour at the Qiniu upload host (MoneyRoutes' qiniu/upload).
     */
    fun uploadToken(): String {
        val policy = JsonObject().apply {
            addProperty("scope", store.appConfig.bucket.ifEmpty { "videoCheck" })
            addProperty("deadline", System.currentTimeMillis() / 1000 + 3600)
        }
        val encoded = java.util.Base64.getUrlEncoder().encodeToString(policy.toString().toByteArray())
        return ("stub:" + Backend.newToken() + ":" + encoded).also { store.money.uploadTokens.add(it) }
    }

    private val store get() = backend.store

    fun call(id: Long, userId: String): CallInfo {
        val call = calls[id] ?: throw ApiError(404, "通话不存在")
        if (userId != call.senderId && userId != call.receiverId) throw ApiError(403, "不是你的通话")
        return call
    }

    private fun payer(call: CallInfo): User = store.user(if (call.liverId == call.senderId) call.receiverId else call.senderId)

    /** The call with both sides as they are now. */
    fun settled(call: CallInfo): CallInfo = backend.gson.fromJson(backend.gson.toJson(call), CallInfo::class.java).apply {
        sender = copy(store.user(senderId))
        receiver = copy(store.user(receiverId))
    }

    fun copy(user: User): User = backend.gson.fromJson(backend.gson.toJson(user), User::class.java)

    fun send(userId: String, protocol: Int, body: Any, from: String) {
        backend.chat.sendTo(userId, JsonObject().apply {
            addProperty("protocol", protocol)
            add("body", backend.gson.toJsonTree(body))
            addProperty("senderId", from)
            addProperty("receiverId", userId)
            add("createdAt", backend.gson.toJsonTree(Date()))
        })
    }

    private fun both(call: CallInfo, protocol: Int, body: Any) {
        send(call.senderId, protocol, body, call.receiverId)
        send(call.receiverId, protocol, body, call.senderId)
    }

    /** Pays the minutes started so far; false when the payer can't pay one. */
    private fun pay(call: CallInfo): Boolean {
        val payer = payer(call)
        val liver = store.user(call.liverId)
        val due = ((System.currentTimeMillis() - call.connectedAt!!.time) / 60_000).toInt() + 1
        var paid = paidMinutes[call.id] ?: 0
        while (paid < due) {
            if (payer.buyCoin < call.price) return false
            payer.buyCoin -= call.price
            liver.profitCoin += call.price * LIVER_SHARE
            paid++
        }
        paidMinutes[call.id] = paid
        return true
    }

    /** Balance to both sides; a payer who can't pay the next minute is warned (107). */
    private fun balance(call: CallInfo) {
        val payer = payer(call)
        both(call, 105, MoneyUpdate(payer.buyCoin))
        if (payer.buyCoin < call.price) send(payer.id, 107, call.id, call.liverId)
    }

    private fun hangUp(call: CallInfo) {
        call.endAt = Date()
        val paid = paidMinutes[call.id] ?: 0
        call.spendCoin = paid * call.price
        call.earnCoin = call.spendCoin * LIVER_SHARE
        store.callUsers.getOrPut(call.senderId) { HashSet() }.add(call.receiverId)
        store.callUsers.getOrPut(call.receiverId) { HashSet() }.add(call.senderId)
        both(call, 104, settled(call))
    }

    /** A signalling frame from userId over the socket. */
    fun onFrame(userId: String, frame: JsonObject): Unit = synchronized(store) {
        val protocol = frame.get("protocol").asInt
        val call = calls[frame.get("body")?.asLong ?: 0] ?: return
        if (userId != call.senderId && userId != call.receiverId) return
        val ringing = call.connectedAt == null && call.endAt == null && !call.canceled
        val connected = call.connectedAt != null && call.endAt == null
        when (protocol) {
            101 -> if (ringing && userId == call.receiverId) {
                call.connectedAt = Date()
                if (!pay(call)) {
                    hangUp(call)
                    return
                }
                both(call, 101, call.id)
                balance(call)
            }
            102 -> if (ringing && userId == call.receiverId) {
                call.endAt = Date()
                send(call.senderId, 102, call.id, userId)
            }
            103 -> if (ringing && userId == call.senderId) {
                call.canceled = true
                call.endAt = Date()
                send(call.receiverId, 103, call.id, userId)
            }
            104 -> if (connected) hangUp(call)
            106 -> if (connected) {
                if (pay(call)) balance(call) else hangUp(call)
            }
        }
    }

    companion object {
        const val LIVER_SHARE = 0.5
    }
}

private val callStates = WeakHashMap<Backend, Calls>()

/** The calls of this backend. */
val Backend.calls: Calls get() = synchronized(callStates) { callStates.getOrPut(this) { Calls(this) } }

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
    route("call/createCall") {
        val me = requireUser()
        val request = body(CreateCallRequest::class.java)
        val peer = store.user(request.receiverId)
        if (peer.id == me.id) throw ApiError(1, "无法呼叫自己")
        if (peer.isLiver == me.isLiver) throw ApiError(1, "无法和${peer.nickname}通话")
        val liver = if (me.isLiver) me else peer
        val payer = if (me.isLiver) peer else me
        if (if (request.type == 1) !liver.receiveVideo else !liver.receiveVoice) throw ApiError(1, "对方暂时不接听")
        val price = if (request.type == 1) liver.videoPrice else liver.voicePrice
        if (payer.buyCoin < price) throw ApiError(1, if (payer === me) "余额不足，请充值" else "对方余额不足")
        val id = store.newId()
        val call = CallInfo(
            id = id, type = request.type, channel = "call_$id", price = price, cover = liver.avatar,
            senderId = me.id, receiverId = peer.id, liverId = liver.id, createdAt = Date()
        )
        calls.calls[id] = call
        val invitation = calls.settled(call).apply { received = true }
        if (!chat.sendTo(peer.id, JsonObject().apply {
                addProperty("protocol", 100)
                add("body", gson.toJsonTree(invitation))
                addProperty("senderId", me.id)
                addProperty("receiverId", peer.id)
            })) {
            calls.calls.remove(id)
            throw ApiError(1, "对方不在线")
        }
        Response.data(calls.settled(call))
    }
    route("call/keepAlive") {
        Response.data(calls.settled(calls.call(body(CallIdRequest::class.java).callId, requireUser().id)))
    }
    route("call/getCall") {
        Response.data(calls.settled(calls.call(body(CallIdRequest::class.java).callId, requireUser().id)))
    }
    route("call/videoCheck") {
        val request = body(VideoCheckRequest::class.java)
        calls.call(request.callId, requireUser().id)
        if (request.key !in store.money.uploads) throw ApiError(1, "图片不存在")
        calls.videoChecks.add(request.callId to request.key)
        Response<Any>()
    }
    for (protocol in 101..106) chat.frameHandlers[protocol] = { userId, frame -> calls.onFrame(userId, frame) }
}
