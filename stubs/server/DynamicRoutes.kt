// Part of stubs/server (the app's backend stand-in): appointments (create with expiry and the VIP
// options, join by livers) and posts.
package server

import java.util.Date
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.call.Appoint
import tech.telbebex.livechat.app.api.call.AppointCreateRequest
import tech.telbebex.livechat.app.api.call.AppointJoinRequest
import tech.telbebex.livechat.app.api.social.Dynamic
import tech.telbebex.livechat.app.api.social.DynamicComment
import tech.telbebex.livechat.app.api.social.DynamicIdRequest

/** How long an appointment stays open. */
const val APPOINT_HOURS = 24

/** A post as the caller sees it: its author, its latest [comments] comments (all with -1), its gift givers. */
fun Call.dynamicView(dynamic: Dynamic, comments: Int = -1): Dynamic {
    val all = store.dynamicComments.filter { it.dynamicId == dynamic.id }.map { comment ->
        comment.copy(user = view(store.user(comment.userId)),
            commentedUser = store.dynamicComments.firstOrNull { it.id == comment.commentedId }?.let { view(store.user(it.userId)) })
    }
    val givers = backend.chatUi.records.filter { it.dynamicId == dynamic.id }.mapNotNull { it.sender?.id }.distinct()
        .map { view(store.user(it)) }
    return dynamic.copy(user = view(store.user(dynamic.userId)), comments = if (comments < 0) all else all.takeLast(comments),
        commentCount = all.size, giftUsers = givers, giftUserCount = givers.size)
}

fun Call.dynamic(id: Long): Dynamic = store.dynamics.firstOrNull { it.id == id } ?: throw ApiError(404, "动态不存在")

fun Backend.dynamicRoutes() {
    route("social/getDynamic") {
        requireUser()
        Response.data(dynamicView(dynamic(body(DynamicIdRequest::class.java).id)))
    }
    route("social/createDynamic") {
        val me = requireUser()
        val request = body(Dynamic::class.java)
        if (request.content.isBlank() && request.images.isEmpty()) throw ApiError(1, "请输入动态内容")
        val dynamic = Dynamic(store.newId(), me.id, null, request.content.trim(), request.images, Date(), request.loc)
        store.dynamics.add(dynamic)
        Response.data(dynamicView(dynamic))
    }
    route("social/deleteDynamic") {
        val me = requireUser()
        val dynamic = dynamic(body(DynamicIdRequest::class.java).id)
        if (dynamic.userId != me.id) throw ApiError(1, "只能删除自己的动态")
        store.dynamics.remove(dynamic)
        store.dynamicComments.removeAll { it.dynamicId == dynamic.id }
        Response<Any?>()
    }
    route("social/createComment") {
        val me = requireUser()
        val request = body(DynamicComment::class.java)
        val dynamic = dynamic(request.dynamicId)
        if (request.content.isBlank()) throw ApiError(1, "请输入评论内容")
        if (request.commentedId > 0 && store.dynamicComments.none { it.id == request.commentedId && it.dynamicId == dynamic.id }) {
            throw ApiError(404, "评论不存在")
        }
        val comment = DynamicComment(store.newId(), dynamic.id, request.commentedId, request.content.trim(), me.id)
        store.dynamicComments.add(comment)
        Response.data(comment)
    }
    route("social/shareDynamic") {
        requireUser()
        val dynamic = dynamic(body(DynamicIdRequest::class.java).id)
        store.dynamicShares[dynamic.id] = (store.dynamicShares[dynamic.id] ?: 0) + 1
        Response.data("${request.requestUrl!!.newBuilder("/dynamic")!!.query(null).addQueryParameter("id", dynamic.id.toString()).build()}")
    }
    route("call/createAppoint") {
        val me = requireUser()
        val request = body(AppointCreateRequest::class.java)
        if (me.isLiver) throw ApiError(1, "主播不能发起求聊")
        if ((request.isAnonymous || request.isSameCity) && !me.vipInUse()) throw ApiError(3, "VIP才能使用此功能")
        val now = Date()
        val appoint = Appoint(store.newId(), me.id, null, request.isAnonymous, if (request.type == 2) 2 else 1,
            request.price, me.city, now, Date(now.time + APPOINT_HOURS * 3_600_000L), request.isSameCity)
        store.appoints.add(appoint)
        Response.data(appoint)
    }
    route("call/joinAppoint") {
        val me = requireUser()
        val id = body(AppointJoinRequest::class.java).id
        val appoint = store.appoints.firstOrNull { it.id == id } ?: throw ApiError(404, "求聊不存在")
        if (!me.isLiver) throw ApiError(1, "只有主播可以接受求聊")
        if (appoint.expiredAt?.before(Date()) == true) throw ApiError(2, "求聊已过期")
        if (appoint.isSameCity && appoint.city != me.city) throw ApiError(1, "仅限同城")
        store.appointJoins.add(appoint.id to me.id)
        Response<Any?>()
    }
}
