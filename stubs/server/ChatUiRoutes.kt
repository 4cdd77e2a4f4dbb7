// Part of stubs/server (the app's backend stand-in): the chat screens' paths. Gifts (a catalogue,
// sending paid in the sender's coins, the records received and sent, cleared per owner), the
// blacklist, the list of follows and the group notices. A gift in a chat also goes to both sides
// as a gift record message (protocol 7).
package server

import java.util.WeakHashMap
import com.google.gson.JsonObject
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.chat.GiftRecordMessage
import tech.telbebex.livechat.app.api.chat.GroupMessage
import tech.telbebex.livechat.app.api.social.BlacklistRequest
import tech.telbebex.livechat.app.api.social.Gift
import tech.telbebex.livechat.app.api.social.GiftQuery
import tech.telbebex.livechat.app.api.social.GiftRecord
import tech.telbebex.livechat.app.api.social.SendGiftRequest

class ChatUi {
    val catalogue = listOf(
        Gift(1, "玫瑰", "gifts/rose.png", 10),
        Gift(2, "爱心", "gifts/heart.png", 99, "gifts/heart.svga"),
        Gift(3, "跑车", "gifts/car.png", 1314, "gifts/car.svga")
    )
    val records = ArrayList<GiftRecord>()

    /** Records cleared by their owner: (owner id, record id, received side). */
    val cleared = HashSet<Triple<String, Long, Boolean>>()

    /** Notices sent to every user (GroupMessageActivity), in the order sent. */
    val groupMessages = ArrayList<GroupMessage>()
}

private val chatUiStates = WeakHashMap<Backend, ChatUi>()

val Backend.chatUi: ChatUi get() = synchronized(chatUiStates) { chatUiStates.getOrPut(this) { ChatUi() } }

/**
 * A gift in a chat reaches both sides as a gift record message (protocol 7), as a chat frame
 * does; the receiver gets it when next connected if not now.
 */
private fun Backend.giftMessage(senderId: String, receiverId: String, gift: Gift, count: Int) {
    val body = gson.toJsonTree(GiftRecordMessage(gift.name, gift.imageUrl, count, gift.svgaUrl))
    val stored = Chat.Stored(store.newId(), senderId, receiverId, 7, body, chat.takenAt(), 0)
    synchronized(chat) { chat.messages.add(stored) }
    val frame = JsonObject().apply {
        addProperty("protocol", 7)
        addProperty("id", stored.id)
        addProperty("senderId", senderId)
        addProperty("receiverId", receiverId)
        add("createdAt", gson.toJsonTree(stored.createdAt))
        add("body", body)
    }
    stored.delivered = chat.sendTo(receiverId, frame)
    chat.sendTo(senderId, frame)
}

fun Backend.chatUiRoutes() {
    route("social/queryGifts") { Response.data(chatUi.catalogue) }
    route("social/sendGift") {
        val me = requireUser()
        val request = body(SendGiftRequest::class.java)
        val target = store.user(request.userId)
        val gift = chatUi.catalogue.firstOrNull { it.id == request.giftId } ?: throw ApiError(1, "礼物不存在")
        if (request.count <= 0) throw ApiError(1, "数量错误")
        val cost = gift.price * request.count
        if (me.buyCoin < cost) throw ApiError(2, "${store.appConfig.moneyName}不足")
        me.buyCoin -= cost
        target.profitCoin += cost.toDouble()
        chatUi.records.add(GiftRecord(store.newId(), me, target, gift, request.count, request.dynamicId))
        if (request.dynamicId == 0L) giftMessage(me.id, target.id, gift, request.count)
        request.gift = gift
        Response.data(request)
    }
    route("social/queryGiftRecords") {
        val me = requireUser().id
        val query = query(GiftQuery::class.java) ?: GiftQuery()
        val list = chatUi.records.filter {
            when {
                query.dynamicId > 0 -> it.dynamicId == query.dynamicId
                query.received -> it.receiver!!.id == query.userId && Triple(me, it.id, true) !in chatUi.cleared
                else -> it.sender!!.id == query.userId && Triple(me, it.id, false) !in chatUi.cleared
            }
        }.sortedByDescending { it.id }
        page(list.map { it.copy(sender = view(it.sender!!), receiver = view(it.receiver!!)) })
    }
    route("social/clearGiftRecords") {
        val me = requireUser().id
        val query = body(GiftQuery::class.java)
        if (query.userId != me) throw ApiError(1, "只能清空自己的记录")
        chatUi.records.filter { if (query.received) it.receiver!!.id == me else it.sender!!.id == me }
            .forEach { chatUi.cleared.add(Triple(me, it.id, query.received)) }
        Response<Any>()
    }
    route("social/setBlacklisted") {
        val me = requireUser()
        val request = body(BlacklistRequest::class.java)
        val target = store.user(request.userId)
        if (target.id == me.id) throw ApiError(1, "不能拉黑自己")
        if (request.black) store.blacklist.add(me.id to target.id) else store.blacklist.remove(me.id to target.id)
        Response<Any>()
    }
    route("chat/queryGroupMessages") {
        requireUser()
        page(chatUi.groupMessages.reversed())
    }
    route("social/queryFollows") {
        val me = requireUser().id
        page(store.follows.filter { it.first == me }.map { view(store.user(it.second)) })
    }
}
