// Part of stubs/server (the app's backend stand-in): deposits, withdrawals, bills, points, tasks,
// guild applications and the Qiniu upload host. The payment side (Alipay/WeChat pay, the WeChat
// mini program) is a billing service: orders stay unpaid unless a test marks one paid (pay), which
// credits the item's coins and VIP days.
package server

import java.util.Calendar
import java.util.Date
import java.util.WeakHashMap
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.money.Bill
import tech.telbebex.livechat.app.api.money.BillQuery
import tech.telbebex.livechat.app.api.money.DepositCategory
import tech.telbebex.livechat.app.api.money.DepositChannel
import tech.telbebex.livechat.app.api.money.DepositConfig
import tech.telbebex.livechat.app.api.money.DepositItem
import tech.telbebex.livechat.app.api.money.DepositOrder
import tech.telbebex.livechat.app.api.money.DepositRequest
import tech.telbebex.livechat.app.api.money.PointItem
import tech.telbebex.livechat.app.api.money.SociatyApply
import tech.telbebex.livechat.app.api.money.WithdrawAccount
import tech.telbebex.livechat.app.api.money.WithdrawConfig
import tech.telbebex.livechat.app.api.money.WithdrawProfile
import tech.telbebex.livechat.app.api.money.WithdrawRecord
import tech.telbebex.livechat.app.api.money.WithdrawRequest
import tech.telbebex.livechat.app.api.other.Task
import tech.telbebex.livechat.app.api.user.User

/** The money side of the store. */
class MoneyStore {
    val config = DepositConfig(
        channels = listOf(DepositChannel(DepositChannel.TYPE_ALIPAY, 1, "支付宝"),
            DepositChannel(DepositChannel.TYPE_WEIXIN, 2, "微信支付"), DepositChannel(DepositChannel.TYPE_KEFU, 3, "人工代充")),
        categories = listOf(
            DepositCategory(DepositCategory.TYPE_VIP, "VIP", listOf(
                DepositItem(101, "月度VIP", 30, vipDays = 30, paper = 10), DepositItem(102, "年度VIP", 198, vipDays = 365, paper = 100))),
            DepositCategory(DepositCategory.TYPE_COIN, "金币", listOf(
                DepositItem(201, "600金币", 6, coin = 600), DepositItem(202, "3000金币", 30, coin = 3000, promotion = "热卖"))),
            DepositCategory(DepositCategory.TYPE_VIP_ONLY, "VIP专享", listOf(DepositItem(301, "VIP专享5000金币", 45, coin = 5000))),
        ))

    class Order(val tradeNo: String, val userId: String, val item: DepositItem, val channelType: Int, var paid: Boolean = false)

    val orders = LinkedHashMap<String, Order>()
    val accounts = HashMap<String, WithdrawProfile>()
    val withdrawals = ArrayList<Pair<String, WithdrawRecord>>()   // (user id, record)
    val bills = ArrayList<Pair<String, Bill>>()                   // (user id, bill)
    val pointItems = listOf(PointItem(1, "1张纸条", 100, 1), PointItem(2, "5张纸条", 450, 5), PointItem(3, "10张纸条", 800, 10))
    val tasks = listOf(Task(1, 1, "每日签到", 10), Task(2, 2, "分享到微信朋友圈", 20), Task(3, 3, "分享到QQ空间", 20))
    val claimed = HashSet<Pair<String, Long>>()                   // (user id, task id)
    val applies = HashMap<String, SociatyApply>()
    val uploads = HashMap<String, ByteArray>()                    // Qiniu key -> file
    val uploadTokens = HashSet<String>()

    fun bill(store: Store, userId: String, type: Int, title: String, amount: Double) =
        bills.add(userId to Bill(store.newId(), type, title, amount))

    /** The payment side's confirmation: marks the order paid and credits its item, once. */
    fun pay(store: Store, tradeNo: String) {
        val order = orders[tradeNo] ?: throw ApiError(404, "订单不存在")
        if (order.paid) return
        order.paid = true
        val user = store.user(order.userId)
        user.buyCoin += order.item.coin
        user.paper += order.item.paper
        if (order.item.vipDays > 0) {
            val from = user.vipExpiredAt?.takeIf { it.after(Date()) } ?: Date()
            user.vip = User.VIP_SUPER
            user.vipExpiredAt = Calendar.getInstance().apply { time = from; add(Calendar.DAY_OF_YEAR, order.item.vipDays) }.time
        }
        bill(store, user.id, BillQuery.TYPE_COIN, "充值 ${order.item.name}", order.item.coin.toDouble())
    }
}

private val moneyStores = WeakHashMap<Store, MoneyStore>()

val Store.money: MoneyStore get() = synchronized(moneyStores) { moneyStores.getOrPut(this) { MoneyStore() } }

/** The Qiniu upload (multipart form: token, key, file), answered as Qiniu does: {hash, key}. */
private fun Backend.qiniuUpload(request: RecordedRequest): MockResponse {
    val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
    if (boundary.isNullOrEmpty()) return MockResponse().setResponseCode(400)
    val bytes = request.body.readByteArray()
    val text = String(bytes, Charsets.ISO_8859_1)
    val fields = HashMap<String, ByteArray>()
    for (part in text.split("--$boundary").drop(1)) {
        val headerEnd = part.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: continue
        val name = Regex("name=\"([^\"]*)\"").find(part.substring(0, headerEnd))?.groupValues?.get(1) ?: continue
        fields[name] = part.substring(headerEnd + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
    }
    val token = fields["token"]?.let { String(it) }
    val key = fields["key"]?.let { String(it) }
    val file = fields["file"]
    synchronized(store) {
        // Only membership in uploadTokens is checked here, not the deadline or scope written into
        // the token's policy, unlike Qiniu, which refuses a token past its deadline; a form with
        // no key is also refused here, where Qiniu would store the file under its hash.
        if (token == null || token !in store.money.uploadTokens || key == null || file == null) {
            return MockResponse().setResponseCode(401).setBody("{\"error\":\"bad token\"}")
        }
        store.money.uploads[key] = file
    }
    // The returned hash is the byte array's contentHashCode in decimal, not the SHA-1 based etag
    // that Qiniu returns, so it only matches hashes made by this stub.
    return MockResponse().setHeader("Content-Type", "application/json")
        .setBody(JsonObject().apply { addProperty("hash", file.contentHashCode().toString()); addProperty("key", key) }.toString())
}

fun Backend.moneyRoutes() {
    store.appConfig = store.appConfig.copy(withdrawConfig = WithdrawConfig(listOf(50, 100, 200, 500), true, true, true))
    pages["qiniu/upload"] = { qiniuUpload(it) }
    route("money/getDepositConfig") { requireUser(); Response.data(store.money.config) }
    route("money/deposit") {
        val me = requireUser()
        val deposit = body(DepositRequest::class.java)
        val category = store.money.config.categories.firstOrNull { c -> c.items.any { it.id == deposit.itemId } }
            ?: throw ApiError(1, "充值方案不存在")
        if (category.type == DepositCategory.TYPE_VIP_ONLY && !me.vipInUse()) throw ApiError(1, "此商品仅限VIP购买")
        val item = category.items.first { it.id == deposit.itemId }
        val tradeNo = Backend.newToken()
        val data = JsonObject()
        val payType = when (deposit.channelType) {
            DepositChannel.TYPE_ALIPAY -> DepositOrder.PayTypeZfbH5.also {
                data.addProperty("url", request.requestUrl!!.newBuilder("/pay/h5")!!.query(null).addQueryParameter("tradeNo", tradeNo).build().toString())
            }
            DepositChannel.TYPE_WEIXIN -> DepositOrder.PayTypeWxMiniProgram.also {
                data.addProperty("userName", "gh_pay"); data.addProperty("path", "pages/pay/pay?tradeNo=$tradeNo")
            }
            else -> throw ApiError(1, "人工代充请联系客服")
        }
        store.money.orders[tradeNo] = MoneyStore.Order(tradeNo, me.id, item, deposit.channelType)
        Response.data(DepositOrder(tradeNo, deposit.channelType, payType, DepositOrder.PartnerZyf, data))
    }
    // the billing service's page for an order: it answers unpaid until the order is paid
    route("pay/h5") {
        val order = store.money.orders[request.requestUrl!!.queryParameter("tradeNo")] ?: throw ApiError(404, "订单不存在")
        Response.data(if (order.paid) "已支付" else "未支付")
    }
    route("money/getWithdrawProfile") { Response.data(store.money.accounts[requireUser().id] ?: WithdrawProfile()) }
    route("money/bindWithdrawAccount") {
        val me = requireUser()
        val account = body(WithdrawAccount::class.java)
        if (account.account.isBlank() || account.name.isBlank()) throw ApiError(1, "请填写账号和姓名")
        val old = store.money.accounts[me.id] ?: WithdrawProfile()
        val profile = when (account.channel) {
            1 -> old.copy(withdrawAlipay = account)
            2 -> old.copy(withdrawWechat = account)
            3 -> old.copy(withdrawBank = account)
            else -> throw ApiError(1, "请选择提现方式")
        }
        store.money.accounts[me.id] = profile
        Response.data(profile)
    }
    route("money/withdraw") {
        val me = requireUser()
        val request = body(WithdrawRequest::class.java)
        if (me.getDisableWithdraw()) throw ApiError(1, "暂不支持提现，请联系客服")
        val profile = store.money.accounts[me.id] ?: WithdrawProfile()
        val bound = when (request.channel) { 1 -> profile.withdrawAlipay; 2 -> profile.withdrawWechat; 3 -> profile.withdrawBank; else -> null }
            ?: throw ApiError(1, "请先绑定提现账户")
        if (request.amount <= 0) throw ApiError(1, "请选择提现金额")
        if (request.amount > me.profitCoin) throw ApiError(1, "收益不足")
        me.profitCoin -= request.amount
        store.money.withdrawals.add(me.id to WithdrawRecord(store.newId(), bound.channel, request.amount))
        store.money.bill(store, me.id, BillQuery.TYPE_MONEY, "提现", -request.amount.toDouble())
        Response<Any>()
    }
    route("money/queryWithdrawRecords") {
        val me = requireUser()
        page(store.money.withdrawals.filter { it.first == me.id }.map { it.second }.reversed())
    }
    route("money/queryBills") {
        val me = requireUser()
        val type = query(BillQuery::class.java)?.type ?: BillQuery.TYPE_COIN
        page(store.money.bills.filter { it.first == me.id && it.second.type == type }.map { it.second }.reversed())
    }
    route("money/clearBills") {
        val me = requireUser()
        val type = body(BillQuery::class.java).type
        store.money.bills.removeAll { it.first == me.id && it.second.type == type }
        Response<Any>()
    }
    route("money/queryPointItems") { requireUser(); Response.data(store.money.pointItems) }
    route("money/exchangePoint") {
        val me = requireUser()
        val item = store.money.pointItems.firstOrNull { it.id == body(PointItem::class.java).id } ?: throw ApiError(1, "兑换项不存在")
        if (me.point < item.point) throw ApiError(1, "积分不足")
        me.point -= item.point
        me.paper += item.paper
        store.money.bill(store, me.id, BillQuery.TYPE_POINT, "兑换 ${item.name}", -item.point.toDouble())
        store.money.bill(store, me.id, BillQuery.TYPE_GOODS, item.name, item.paper.toDouble())
        Response.data(me)
    }
    route("money/queryTasks") {
        val me = requireUser()
        Response.data(store.money.tasks.map { it.copy(done = (me.id to it.id) in store.money.claimed) })
    }
    route("money/claimTask") {
        val me = requireUser()
        val task = store.money.tasks.firstOrNull { it.id == body(Task::class.java).id } ?: throw ApiError(1, "任务不存在")
        if (!store.money.claimed.add(me.id to task.id)) throw ApiError(1, "奖励已领取")
        me.point += task.point
        store.money.bill(store, me.id, BillQuery.TYPE_POINT, task.content, task.point.toDouble())
        Response.data(me)
    }
    route("money/getSociatyApply") { Response.data(store.money.applies[requireUser().id] ?: SociatyApply()) }
    route("money/sociatyApply") {
        val me = requireUser()
        val old = store.money.applies[me.id]
        if (old != null && old.state in listOf(SociatyApply.STATE_REVIEW, SociatyApply.STATE_SUCCESS)) throw ApiError(1, "请勿重复提交申请")
        val apply = body(SociatyApply::class.java)
        if (apply.name.isBlank() || apply.wechatId.isBlank() || apply.liverCount.isBlank()) throw ApiError(1, "请填写完整信息")
        if (apply.image.isBlank() || apply.image !in store.money.uploads) throw ApiError(1, "请上传照片")
        apply.state = SociatyApply.STATE_REVIEW
        store.money.applies[me.id] = apply
        Response.data(apply)
    }
    route("money/getUploadToken") {
        requireUser()
        // Qiniu's token form: access key, signature, and the URL-safe Base64 of the put policy
        val policy = JsonObject().apply {
            addProperty("scope", store.appConfig.bucket.ifBlank { "livechat" })
            addProperty("deadline", System.currentTimeMillis() / 1000 + 3600)
        }
        val encoded = java.util.Base64.getUrlEncoder().encodeToString(policy.toString().toByteArray())
        // The middle part is a random token, not Qiniu's HMAC-SHA1 signature of the encoded
        // policy, and the access-key place holds fixed text. Such a token is accepted only by this
        // stub's qiniu/upload page.
        Response.data("stub:${Backend.newToken()}:$encoded".also { store.money.uploadTokens.add(it) })
    }
}
