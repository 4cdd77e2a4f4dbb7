/*
 * End-to-end Robolectric tests of voice and video calls against an in-process stub backend. Setup
 * signs in the user and a liver, connects the app's socket manager, and opens a raw OkHttp socket
 * for the liver. Tests then drive the call activities while the liver answers with protocol
 * frames. Frames the liver receives go into a blocking queue that frame() drains by protocol.
 * waitUntil polls conditions while idling the main looper, because results arrive from network
 * threads. Teardown closes both sockets, stops the backend and drops the default EventBus.
 */
package app.call.video

import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.chat.event.WebSocketManager
import app.util.ContentEncoder
import app.util.SoundSettings
import app.ui.binding.VideoCallBinding
import com.google.gson.JsonObject
import java.util.concurrent.LinkedBlockingQueue
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import server.Backend
import server.calls
import server.chat
import server.chatUi
import server.money
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.chat.BaseMessage
import tech.telbebex.livechat.app.api.chat.GiftRecordMessage
import tech.telbebex.livechat.app.api.chat.RedPacketMessage
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.MainActivity
import tech.telbebex.livechat.app.app.AppData
import tech.telbebex.livechat.app.app.sendPendingMessages
import tech.telbebex.livechat.app.call.VideoCallActivity
import tech.telbebex.livechat.app.call.VoiceCallActivity
import tech.telbebex.livechat.app.other.NotifyActivity
import tech.telbebex.livechat.app.repository.AppDatabase

/**
 * Calls between the signed-in user (the app, over its socket) and a liver played by a raw socket
 * against stubs/server: invite, accept, hang up with the coins moved; reject; cancel; an
 * invitation while locked becomes a notification; in-call chat and gift; the snapshot upload.
 */
@RunWith(RobolectricTestRunner::class)
class CallTest {
    /**
     * It is read on each access, so it follows the application Robolectric creates for the current
     * test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var backend: Backend
    private lateinit var me: User
    private lateinit var liver: User
    private lateinit var liverToken: String
    private lateinit var peer: WebSocket
    /**
     * The peer socket's thread fills the queue, and frame() drains it on the test thread.
     */
    private val frames = LinkedBlockingQueue<JsonObject>()

    @Before fun setUp() {
        backend = Backend().start()
        ApiProvider.baseUrl = backend.url
        // The user is picked by a starting balance of 60000 coins, which the money asserts below
        // subtract from.
        me = backend.store.users.values.first { it.buyCoin == 60000 }
        liver = backend.store.users.values.first { it.isLiver }
        AppData.appConfig = backend.store.appConfig
        AppData.currentUser = ContentEncoder.decode(ContentEncoder.encode(me), User::class.java)
        SoundSettings.vibrateEnabled = false
        val url = backend.url.toHttpUrl()
        val token = signIn(me)
        // The session cookie goes into the API client's cookie jar for the backend host, so app
        // HTTP calls are made as this user.
        ApiProvider.cookieJar.saveFromResponse(url, listOf(Cookie.Builder().name("blm_token").value(token).domain(url.host).build()))
        AppData.blmToken = ""
        // A new manager on a plain OkHttpClient is installed as the shared instance before it
        // connects.
        val manager = WebSocketManager().apply { okHttpClient = OkHttpClient() }
        WebSocketManager.instance = manager
        WebSocketManager.connect(manager)
        liverToken = signIn(liver)
        // The liver's side is a bare socket with its token and id in the query string; each text
        // frame is parsed and queued.
        peer = OkHttpClient().newWebSocket(Request.Builder().url("${backend.url}ws?blmToken=$liverToken&userId=${liver.id}").build(),
            object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) {
                    frames.add(ContentEncoder.decode(text, JsonObject::class.java))
                }
            })
        // Setup is ready once the app's manager reports connected and the backend can deliver to
        // the liver. The empty probe object this sends has no protocol, so frame() discards it.
        waitUntil("sockets") { manager.connected && backend.chat.sendTo(liver.id, JsonObject()) }
    }

    @After fun tearDown() {
        WebSocketManager.disconnect()
        peer.close(1000, null)
        backend.shutdown()
        // The bus is process-wide and each test's MyApp registers on it: a new bus, as a new process would
        // have, also drops a main-thread delivery that Robolectric's looper reset would leave pending.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * A new token is mapped to the user's id in the backend's session table. The map is locked on
     * the store so the write doesn't interleave with code locking the same object.
     */
    private fun signIn(user: User) = Backend.newToken().also { synchronized(backend.store) { backend.store.sessions[it] = user.id } }

    private fun waitUntil(what: String, cond: () -> Boolean) {
        // The limit is ten seconds; check then throws IllegalStateException naming what was
        // awaited.
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Each round runs main-thread tasks posted from socket and HTTP threads, then sleeps
            // briefly so those threads can progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The next frame of this protocol the liver's socket got. */
    private fun frame(protocol: Int): JsonObject {
        var found: JsonObject? = null
        // Frames with any other protocol are polled and dropped, so later frame() calls can't see
        // them. found keeps the match.
        waitUntil("frame $protocol") { frames.poll()?.takeIf { it.get("protocol")?.asInt == protocol }?.also { found = it } != null }
        // This is non-null because waitUntil returns only after a match and throws otherwise.
        return found!!
    }

    /**
     * The body is inserted into the JSON text raw, so callers pass a JSON literal such as a bare
     * number or an encoded object.
     */
    private fun liverSends(protocol: Int, body: String) = peer.send("""{"protocol":$protocol,"body":$body,"receiverId":"${me.id}"}""")

    /**
     * Runs the call screen through create, start and resume with one extra. receiverId places a
     * call; callJson shows an incoming one.
     */
    private fun open(extra: String, value: String): VideoCallActivity =
        Robolectric.buildActivity(VideoCallActivity::class.java, Intent(app, VideoCallActivity::class.java).putExtra(extra, value))
            .setup().get()

    /** The user calls the liver, who accepts. */
    private fun connectedCall(): VideoCallActivity {
        val activity = open("receiverId", liver.id)
        // The liver gets protocol 100 for the new call, and its body's id is the call id the liver
        // answers with.
        val callId = frame(100).getAsJsonObject("body").get("id").asLong
        // As the waits here name them, callState 1 is ringing, 2 is connected and 3 is ended.
        waitUntil("ringing") { activity.viewModel.callState == 1 }
        // Protocol 101 with the bare call id accepts the call.
        liverSends(101, "$callId")
        // Connected counts only once the first minute is charged; for example, a price of 100
        // leaves 59900.
        waitUntil("connected") { activity.viewModel.callState == 2 && activity.viewModel.balance == 60000 - liver.videoPrice }
        return activity
    }

    /** The liver invites the user; the invitation as the app receives it. */
    private fun liverCalls(): String {
        // Type 1 is a video invitation; the voice test below sees type 2.
        val body = """{"receiverId":"${me.id}","type":1}""".toRequestBody("application/json".toMediaType())
        OkHttpClient().newCall(Request.Builder().url("${backend.url}call/createCall").post(body)
            .header("Cookie", "blm_token=$liverToken").build()).execute().close()
        // The newest entry in the backend's call table is taken as the call just created.
        val call = backend.calls.calls.values.last()
        // The settled call, marked as received, is encoded as the JSON string for the callJson
        // extra.
        return ContentEncoder.encode(backend.calls.settled(call).apply { received = true })
    }

    @Test fun placedCallIsAcceptedThenHungUpAndPaid() {
        val activity = connectedCall()
        val vm = activity.viewModel
        // The RTC engine exists while connected and is null after hang-up.
        assertNotNull(activity.rtcEngine)
        assertEquals("价格：${liver.videoPrice}金币/分钟", vm.priceText)
        // The app's own user copy is charged as well as the backend's.
        assertEquals(60000 - liver.videoPrice, AppData.currentUser!!.buyCoin)
        activity.binding.ivEndCall.performClick()
        waitUntil("ended") { vm.callState == 3 }
        assertEquals("花费：${liver.videoPrice}金币", vm.settlementText)
        assertNull(activity.rtcEngine)
        // Protocol 104 tells the liver the call ended and carries the same call id.
        assertEquals(vm.callId, frame(104).getAsJsonObject("body").get("id").asLong)
        assertEquals(60000 - liver.videoPrice, backend.store.user(me.id).buyCoin)
        // The liver earns half the price; for example, a price of 100 gives 50.0, compared within
        // 0.001.
        assertEquals(liver.videoPrice * 0.5, backend.store.user(liver.id).profitCoin, 0.001)
    }

    @Test fun rejectedInvitationGoesBackToTheCaller() {
        // Opened with callJson, the screen rings as an incoming invitation instead of placing a
        // call.
        val activity = open("callJson", liverCalls())
        waitUntil("ringing") { activity.viewModel.callState == 1 }
        assertEquals("邀请你进行视频通话", activity.viewModel.inviteText)
        (activity.binding as VideoCallBinding).layoutCallWait.btnReject.performClick()
        // Rejecting sends protocol 102, whose body is the bare call id, and finishes the screen.
        assertEquals(activity.viewModel.callId, frame(102).get("body").asLong)
        assertTrue(activity.isFinishing)
    }

    @Test fun aSecondInvitationToTheOpenScreenRingsInPlaceOfTheFirst() {
        // Registers media info for this source with Robolectric's player, so the ringtone can be
        // prepared and played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://${app.packageName}/2131689473"), ShadowMediaPlayer.MediaInfo())
        // The screen already open, over which the invitation starts the call screen.
        Robolectric.buildActivity(NotifyActivity::class.java).setup()
        val json = liverCalls()   // the app's socket gets it and opens the call screen over the current one
        var invitation: Intent? = null
        // The socket's invitation shows up as a started-activity intent, which the test then
        // builds into the screen itself.
        waitUntil("invitation") { shadowOf(app).nextStartedActivity?.also { invitation = it } != null }
        val screen = Robolectric.buildActivity(VideoCallActivity::class.java, invitation).setup()
        waitUntil("ringing") { screen.get().viewModel.callState == 1 }
        val first = screen.get().ringtonePlayer!!
        // A copy of the same call with the next id serves as a second invitation.
        val second = ContentEncoder.decode(json, tech.telbebex.livechat.app.api.call.Call::class.java).apply { id += 1 }
        // The second invitation is delivered through onNewIntent to the screen already open.
        screen.newIntent(Intent().putExtra("callJson", ContentEncoder.encode(second)))
        assertEquals(second.id, screen.get().viewModel.callId)
        // The first ringtone player has been released, and a new one is playing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).state)
        assertTrue(screen.get().ringtonePlayer!!.isPlaying)
    }

    @Test fun cancelledCallReachesTheLiverAndLeavesARecord() {
        val activity = open("receiverId", liver.id)
        // The test waits until the liver has the call before cancelling.
        frame(100)
        waitUntil("ringing") { activity.viewModel.callState == 1 }
        (activity.binding as VideoCallBinding).layoutCallWait.btnCancel.performClick()
        // Cancelling sends protocol 103 with the call id, and the backend marks the call as
        // cancelled.
        assertEquals(activity.viewModel.callId, frame(103).get("body").asLong)
        assertTrue(backend.calls.calls[activity.viewModel.callId]!!.canceled)
        assertTrue(activity.isFinishing)
        // The stored chat with the liver must gain a protocol 6 message; runBlocking is needed
        // because the DAO call suspends.
        waitUntil("record") {
            kotlinx.coroutines.runBlocking { AppDatabase.getInstance().chatMessageDao().getMessages(liver.id, 10, 0) }.any { it.protocol == 6 }
        }
    }

    @Test fun invitationWhileLockedBecomesANotification() {
        // With the keyguard locked, the invitation must not open a screen.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        liverCalls()
        waitUntil("notification") { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isNotEmpty() }
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("视频邀请", shadowOf(notification).contentTitle)
        // The invitation is parked as the app's start extra, with type 1 for video.
        assertEquals(1, AppData.startExtra!!.type)
        assertNull(shadowOf(app).nextStartedActivity)
        // the notification opens the app, whose main screen then shows the call
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // A short idle lets the main screen's posted start of the call screen run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
        // All started activities are drained and the last one is taken.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.last()
        assertEquals(VideoCallActivity::class.java.name, started.component!!.className)
        // The started screen carries the parked video invitation.
        assertEquals(1, ContentEncoder.decode(started.getStringExtra("callJson")!!, JsonObject::class.java).get("type").asInt)
    }

    @Test fun inCallMessageAndGift() {
        // Messages in the database with the to-send state are sent as soon as any appear, so the
        // chat text below reaches the socket.
        AppDatabase.getInstance().chatMessageDao().query_by_state(BaseMessage.STATE_TO_SEND).observeForever {
            if (it.isNotEmpty()) sendPendingMessages(app, it)
        }
        val activity = connectedCall()
        activity.binding.etChat.setText("你好")
        activity.sendMessage()
        // The liver receives protocol 1 with the text as a JSON string, quotes included.
        assertEquals("\"你好\"", frame(1).get("body").toString())
        val rose = backend.chatUi.catalogue.first()
        // Sends one of the catalogue's first gift during the call.
        GiftSendLambda(activity).invoke(rose, 1)
        // Protocol 7 carries the gift record to the liver.
        assertEquals(rose.name, frame(7).getAsJsonObject("body").get("name").asString)
        // The gift is charged on top of the first minute.
        assertEquals(60000 - liver.videoPrice - rose.price, backend.store.user(me.id).buyCoin)
        liverSends(7, ContentEncoder.encode(GiftRecordMessage("爱心", "", 1, "${backend.url}heart.svga")))
        // The liver's gift back must put its animation URL into result and its record into the
        // message list.
        waitUntil("gift") { activity.viewModel.result.value!!.data == "${backend.url}heart.svga" }
        assertTrue(activity.viewModel.messageLive.value!!.any { (it.body as? GiftRecordMessage)?.name == "爱心" })
    }

    @Test fun snapshotIsUploadedAndReported() {
        val activity = connectedCall()
        // The snapshot needs the upload token. The looper is then advanced by SNAPSHOT_DELAY so
        // the delayed snapshot runs.
        waitUntil("token") { activity.viewModel.token != null }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(VideoCallActivity.SNAPSHOT_DELAY))
        waitUntil("check") { backend.calls.videoChecks.isNotEmpty() }
        // Exactly one check is reported, pairing the call id with the uploaded object's key.
        val (callId, key) = backend.calls.videoChecks.single()
        assertEquals(activity.viewModel.callId, callId)
        assertTrue(key.contains("/videoCheck/") && key in backend.store.money.uploads)
    }

    @Test fun voiceCallWithTheLastMinutesCoinsWarnsOfTheLowBalance() {
        // Both the backend and the app start with exactly one minute of the voice price.
        backend.store.user(me.id).buyCoin = liver.voicePrice
        AppData.currentUser!!.buyCoin = liver.voicePrice
        val activity = Robolectric.buildActivity(VoiceCallActivity::class.java,
            Intent(app, VoiceCallActivity::class.java).putExtra("receiverId", liver.id)).setup().get()
        val call = frame(100).getAsJsonObject("body")
        // A voice call is created with type 2.
        assertEquals(2, call.get("type").asInt)
        waitUntil("ringing") { activity.viewModel.callState == 1 }
        liverSends(101, "${call.get("id").asLong}")
        waitUntil("warning") { activity.viewModel.callState == 2 && ShadowDialog.getLatestDialog()?.isShowing == true }
        // The first minute leaves the balance at 0, and the warning dialog is showing.
        assertEquals(0, activity.viewModel.balance)
        assertEquals("余额不足，通话即将结束，是否充值？",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test fun redPacketRainFallsOverTheCurrentScreenUntilItsEnd() {
        // The rain overlay is added to this window's decor view.
        val decor = Robolectric.buildActivity(NotifyActivity::class.java).setup().get().window.decorView as ViewGroup
        val packets = mutableListOf<View>()
        // Listens two levels down: to the layer added to the decor, then to each packet added to
        // that layer.
        decor.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, layer: View) = (layer as ViewGroup).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View, packet: View) { packets += packet }
                override fun onChildViewRemoved(parent: View, packet: View) {}
            })
            override fun onChildViewRemoved(parent: View, layer: View) {}
        })
        val now = System.currentTimeMillis()
        // The rain started a second ago and ends a minute from now.
        val rain = RedPacketMessage(java.util.Date(now - 1000), java.util.Date(now + 60_000))
        // The backend pushes the rain straight to the user's socket as protocol 510.
        backend.chat.sendTo(me.id, JsonObject().apply {
            addProperty("protocol", 510)
            add("body", ContentEncoder.decode(ContentEncoder.encode(rain), JsonObject::class.java))
        })
        // Robolectric's frames move its clock on, so the rain falls to its end within one idle.
        waitUntil("rain") { packets.isNotEmpty() && decor.childCount == 1 }
        assertTrue(packets.size > 100)   // one every 400 ms for about a minute
    }
}
