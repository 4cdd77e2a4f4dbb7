/*
 * Exercises the deposit, withdraw, task, point-store, bill, VIP-list and guild-application view
 * models against an in-process Backend, with one seeded account signed in before each test.
 * Requests finish asynchronously, so every check waits through until, which pumps the main looper.
 * outcome clears a view model's result and loading state, runs an action and returns the Response
 * only if its protocol matches; a refusal or a different reply gives null. The account's store
 * entry is kept in me, so tests set balances on it and read them back after each call.
 */
package app.money

import java.io.File
import android.net.Uri
import android.os.Looper.getMainLooper
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Backend
import server.money
import app.base.BaseViewModel
import app.base.ViewModelFactory
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.money.BillQuery
import tech.telbebex.livechat.app.api.money.DepositOrder
import tech.telbebex.livechat.app.api.money.DepositRequest
import tech.telbebex.livechat.app.api.money.SociatyApply
import tech.telbebex.livechat.app.api.user.GetRequest
import tech.telbebex.livechat.app.api.user.SignInRequest
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.app.AppData

/** The money jobs through their view models, against stubs/server. */
@RunWith(RobolectricTestRunner::class)
class MoneyTest {
    /**
     * The backend starts at construction, so each test instance gets its own.
     */
    private val backend = Backend().start()
    private lateinit var me: User

    @Before
    fun signIn() = runBlocking {
        ApiProvider.baseUrl = backend.url
        ApiProvider.clearCookies()
        AppData.appConfig = backend.store.appConfig
        // Later assertions read balances from this store entry, and tests set balances on it
        // before acting.
        me = backend.store.user(ApiProvider.userApi.signIn(SignInRequest(1, "13800000001", "123456")).data!!.id)
        AppData.currentUser = ApiProvider.userApi.get(GetRequest()).data
    }

    @After
    fun stop() = backend.shutdown()

    /**
     * Polls up to 250 times, 20 ms apart, which is about five seconds, and idles the main looper
     * before each check.
     */
    private fun until(done: () -> Boolean) {
        repeat(250) {
            shadowOf(getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun <VM : BaseViewModel> create(type: Class<VM>): VM = ViewModelFactory.create(type)

    /** Runs an action of vm and waits for the result of protocol, or for the request to finish. */
    private fun BaseViewModel.outcome(protocol: Int, action: () -> Unit): Response<*>? {
        // Clearing both first keeps a value left over from an earlier call from ending the waits
        // at once.
        result.value = null
        loadingLive.value = null
        action()
        // The first wait ends on a matching result or when loading turns false. The second lets
        // loading finish if the result came first, so the next call starts idle.
        until { loadingLive.value == false || result.value?.protocol == protocol }
        until { loadingLive.value != true }
        return result.value?.takeIf { it.protocol == protocol }
    }

    @Test
    fun aDepositOrderStaysUnpaidUntilThePaymentSideConfirmsIt() {
        val vm = create(DepositViewModel::class.java)
        // The view model loads its config on creation and posts it as a protocol 1 result.
        until { vm.result.value?.protocol == 1 }
        assertTrue(vm.config.enableAlipay && vm.config.enableWechat)

        // The protocol 2 result wraps the server's reply, itself a Response holding the
        // DepositOrder.
        val order = vm.outcome(2) { vm.deposit(DepositRequest(201, 1)) }!!.data as Response<*>
        val alipay = order.data as DepositOrder
        assertEquals(DepositOrder.PayTypeZfbH5, alipay.payType)
        assertTrue(alipay.data.asJsonObject["url"].asString.startsWith(backend.url + "pay/h5?tradeNo="))
        val wechat = (vm.outcome(2) { vm.deposit(DepositRequest(202, 2)) }!!.data as Response<*>).data as DepositOrder
        assertEquals(DepositOrder.PayTypeWxMiniProgram, wechat.payType)
        // Creating orders pays nothing: the order stays unpaid and the balance stays at 60000.
        assertFalse(backend.store.money.orders[alipay.tradeNo]!!.paid)
        assertEquals(60000, me.buyCoin)

        backend.store.money.pay(backend.store, alipay.tradeNo)
        // Paying the same trade number twice credits it once: the balance rises by 600 to 60600,
        // not by 1200.
        backend.store.money.pay(backend.store, alipay.tradeNo)
        assertEquals(60600, runBlocking { ApiProvider.userApi.get(GetRequest()).data!!.buyCoin })
        // VIP-only items need an active VIP
        assertEquals("此商品仅限VIP购买", (vm.outcome(2) { vm.deposit(DepositRequest(301, 1)) }!!.data as Response<*>).message)
    }

    @Test
    fun withdrawalsNeedABoundAccountAndDebitTheEarnings() {
        me.profitCoin = 150.0
        val vm = create(WithdrawViewModel::class.java)
        vm.outcome(2) { vm.launch { vm.loadWithdraw() } }
        assertNull(vm.profile().withdrawAlipay)
        vm.withdrawRequest.channel = 1
        vm.withdrawRequest.amount = 100
        // No account is bound yet, so a withdrawal of 100 is refused and returns null.
        assertNull(vm.outcome(1) { vm.launch(block = WithdrawSubmitCallback(vm, vm.withdrawRequest)) })

        val bind = create(WithdrawBindViewModel::class.java)
        bind.channelInfo.channel = 1
        bind.channelInfo.account = "alipay@example.com"
        bind.channelInfo.name = "阿明"
        assertNotNull(bind.outcome(1) { bind.bind() })
        vm.outcome(2) { vm.launch { vm.loadWithdraw() } }
        assertEquals("alipay@example.com", vm.profile().withdrawAlipay!!.account)

        // With 150 earned and 100 requested, the first withdrawal leaves 50. The identical second
        // one exceeds the 50 left and is refused, so the balance stays 50.
        assertNotNull(vm.outcome(1) { vm.launch(block = WithdrawSubmitCallback(vm, vm.withdrawRequest)) })
        assertEquals(50.0, AppData.currentUser!!.profitCoin, 0.0)
        assertNull(vm.outcome(1) { vm.launch(block = WithdrawSubmitCallback(vm, vm.withdrawRequest)) })
        assertEquals(50.0, me.profitCoin, 0.0)

        val records = create(WithdrawRecordViewModel::class.java)
        records.load(true, fetchRecords(records))
        until { records.items.value != null }
        // Only the one accepted withdrawal, of 100, appears in the records.
        assertEquals(100, records.items.value!!.single().amount)
    }

    @Test
    fun aTaskPaysItsRewardOnceAndPointsBuyPaperInTheStore() {
        val tasks = create(TaskViewModel::class.java)
        tasks.launch { tasks.loadTasks() }
        until { tasks.tasks.isNotEmpty() }
        val signInTask = tasks.tasks.first { it.type == 1 }
        // doTask completes the sign-in task and pays 10 points; a separate claim afterwards is
        // refused, so the total stays 10.
        assertNotNull(tasks.outcome(2) { tasks.doTask(signInTask) })
        assertTrue(signInTask.done)
        assertNull(tasks.outcome(2) { tasks.claimReward(signInTask) })
        assertEquals(10, me.point)

        // 150 points buy the 100-point item, leaving 50 and one paper; the second exchange would
        // need 100 and is refused.
        me.point = 150
        val store = create(PointStoreViewModel::class.java)
        store.loadPointItems()
        until { store.items.value != null }
        store.items.value!!.first { it.point == 100 }.selected = true
        assertNotNull(store.outcome(1) { store.exchange() })
        assertEquals(50, me.point)
        assertEquals(1, me.paper)
        assertNull(store.outcome(1) { store.exchange() })
        assertEquals(50, me.point)
    }

    @Test
    fun billsListByTypeAndClearOnlyTheirOwnType() {
        backend.store.money.bill(backend.store, me.id, BillQuery.TYPE_POINT, "每日签到", 10.0)
        backend.store.money.bill(backend.store, me.id, BillQuery.TYPE_COIN, "充值", 600.0)
        val points = create(BillViewModel::class.java).apply { pageRequest.data = BillQuery(BillQuery.TYPE_POINT) }
        // Two instances of the same view model, each filtered on its own bill type.
        val coins = create(BillViewModel::class.java).apply { pageRequest.data = BillQuery(BillQuery.TYPE_COIN) }
        points.refresh()
        coins.refresh()
        until { points.data.value != null && coins.data.value != null }
        assertEquals("每日签到", points.data.value!!.single().title)

        // The event clears only point bills: the point list empties, while the coin bill stays
        // both in the list and in the store.
        EventBus.getDefault().post(BillTypeEvent(BillQuery.TYPE_POINT))
        until { points.data.value!!.isEmpty() }
        coins.refresh()
        until { coins.refreshing.value == false }
        assertEquals(1, coins.data.value!!.size)
        assertTrue(backend.store.money.bills.none { it.second.type == BillQuery.TYPE_POINT })
    }

    @Test
    fun theVipListShowsTheVipPlans() {
        val vm = create(ListViewModel::class.java)
        vm.launch { vm.loadList() }
        until { vm.items.value!!.isNotEmpty() }
        assertEquals(listOf("月度VIP", "年度VIP"), vm.items.value!!.map { it.name })
    }

    @Test
    fun aGuildApplicationNeedsItsUploadedPhotoAndIsSentOnce() {
        val vm = create(SociatyApplyViewModel::class.java)
        until { vm.result.value?.protocol == 2 }
        assertEquals(SociatyApply.STATE_NONE, vm.applyInfo.state)
        vm.loadUploadToken()
        until { vm.uploadToken != null }

        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val uploads = UploadManager(Configuration.Builder().zone(FixedZone.zone2).urlConverter(QiniuServer).build())
        // the SDK answers on the main thread: the upload runs on IO while the test pumps the looper
        fun upload(token: String): String? {
            var key: String? = null
            // key stays null when uploadImage gives no key, which is what the forged token below
            // must produce.
            val job = CoroutineScope(Dispatchers.IO).launch { key = uploadImage(uploads, Uri.fromFile(photo), token) }
            until { job.isCompleted }
            return key
        }
        val key = upload(vm.uploadToken!!)!!
        assertEquals(listOf<Byte>(1, 2, 3), backend.store.money.uploads[key]!!.toList())
        // A forged token yields no key.
        assertNull(upload("stub:forged:e30="))

        vm.applyInfo.apply { name = "阿明"; wechatId = "wx_aming"; liverCount = "5" }
        vm.submit()
        // Submitting before the image key is set gives no protocol 1 result.
        assertNull(vm.result.value?.takeIf { it.protocol == 1 })
        vm.applyInfo.image = key
        // With the uploaded key attached, the application is accepted.
        assertNotNull(vm.outcome(1) { vm.submit() })

        val again = create(SociatyApplyViewModel::class.java)
        until { again.result.value?.protocol == 2 }
        // A fresh view model reloads the application as under review, and a second submit is
        // refused.
        assertEquals(SociatyApply.STATE_REVIEW, again.applyInfo.state)
        assertNull(again.outcome(1) { again.submit() })
    }
}
