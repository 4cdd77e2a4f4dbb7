// Part of stubs/server (the app's backend stand-in): follows, the paid WeChat id, posts.
package server

import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.social.DynamicQuery
import tech.telbebex.livechat.app.api.social.FollowRequest

fun Backend.socialRoutes() {
    route("social/toggleFollow") {
        val me = requireUser()
        val request = body(FollowRequest::class.java)
        val target = store.user(request.userId)
        if (target.id == me.id) throw ApiError(1, "不能关注自己")
        if (request.follow) store.follows.add(me.id to target.id) else store.follows.remove(me.id to target.id)
        Response<Any>()
    }
    route("social/lookWechatId") {
        val me = requireUser()
        val target = store.user(body.get("userId")?.asString)
        val wechatId = target.wechatId
        if (wechatId.isNullOrBlank()) throw ApiError(1, "对方未设置微信号")
        if (me.id != target.id && (me.id to target.id) !in store.wechatLooked) {
            val price = store.appConfig.wechatPrice
            if (me.buyCoin < price) throw ApiError(2, "${store.appConfig.moneyName}不足")
            me.buyCoin -= price
            store.wechatLooked.add(me.id to target.id)
        }
        Response.data(wechatId)
    }
    route("social/queryDynamics") {
        val userId = query(DynamicQuery::class.java)?.userId
        val list = store.dynamics.filter { userId == null || it.userId == userId }.sortedByDescending { it.createdAt }
        page(list.map { dynamicView(it, 3) })
    }
}
