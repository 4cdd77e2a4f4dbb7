/*
 * Runs two users' local repositories against an in-process Backend over a real WebSocket. This
 * test object stands in for the app's EventBus subscriber and passes each incoming event to
 * whichever Side connected last. A message goes from A's repository through the outbox and
 * sendPendingMessages, and comes back acknowledged. B then connects and receives it, a raw second
 * socket for A relays another message live, and fresh Sides fetch the history over REST. connect
 * must run before any socket traffic because it sets the session cookie, current and
 * AppData.currentUser.
 */
package app.chat

import android.os.Looper
import androidx.room.Room
import app.chat.event.ChatEvent
import app.chat.event.MessageFactory
import app.chat.event.WebSocketManager
import java.util.Date
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.Backend
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.PageRequest
import tech.telbebex.livechat.app.api.chat.BaseMessage
import tech.telbebex.livechat.app.api.chat.ChatMessageQuery
import tech.telbebex.livechat.app.api.chat.ClearChatMessageRequest
import tech.telbebex.livechat.app.api.chat.Message
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.app.AppData
import tech.telbebex.livechat.app.app.sendPendingMessages
import tech.telbebex.livechat.app.repository.AppDatabase

/**
 * A text sent through MessageRepository leaves through the outbox over the socket, is
 * acknowledged, and reaches the peer's repository when the peer connects; unread counts and the
 * conversation list follow receive and markRead; a new install syncs the history over REST.
 */
@RunWith(RobolectricTestRunner::class)
class ChatFlowTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var backend: Backend
    /**
     * Every Side adds its database here, including the throwaway ones built for the sync checks,
     * so tearDown can close them all.
     */
    private val dbs = ArrayList<AppDatabase>()

    /** One signed-in user's local storage. */
    private inner class Side(val user: User) {
        // The database is in memory, so every Side starts with empty tables, even a second Side
        // for the same user.
        val db: AppDatabase = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build().also { dbs.add(it) }
        val users = ChatUserRepository(db.chatUserDao(), db.chatMessageDao())
        val messages = MessageRepository(users, db.chatMessageDao())
        fun stored(peer: String) = runBlocking { db.chatMessageDao().getMessages(peer, 20, 0) }
        fun conversation(peer: String) = runBlocking { users.getUser(peer) }
    }

    /**
     * connect sets this, and onEvent hands every ChatEvent to this side's MessageRepository, so
     * only the side that connected most recently stores incoming messages.
     */
    private lateinit var current: Side

    /** What MyApp does with a ChatEvent. */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEvent(event: ChatEvent) = runBlocking { current.messages.receive(MessageFactory.fromInMessage(event.inMessage)) }

    @Before fun setUp() {
        backend = Backend().start()
        ApiProvider.baseUrl = backend.url
        // Registering before any connect means events from the first socket already reach onEvent.
        EventBus.getDefault().register(this)
    }

    @After fun tearDown() {
        WebSocketManager.disconnect()
        EventBus.getDefault().unregister(this)
        dbs.forEach { it.close() }
        backend.shutdown()
    }

    /**
     * Polls cond every 10 ms for up to 10 seconds and idles the Robolectric main looper on each
     * pass. Without the idling, posted main-thread work and LiveData observers would never run and
     * the condition could not become true.
     */
    private fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Signs side in (the blm_token cookie) and opens the socket as MainActivity does. */
    private fun connect(side: Side) {
        val token = Backend.newToken()
        // The session is written straight into the server's store, so no sign-in request is
        // needed.
        synchronized(backend.store) { backend.store.sessions[token] = side.user.id }
        val url = backend.url.toHttpUrl()
        // The cookie's domain is the backend's host, which lets the cookie jar match it to
        // requests for that url.
        ApiProvider.cookieJar.saveFromResponse(url, listOf(Cookie.Builder().name("blm_token").value(token).domain(url.host).build()))
        current = side
        AppData.currentUser = side.user
        // The heartbeat test sets this to the token, but here it stays empty, so this sign-in
        // relies on the blm_token cookie saved above.
        AppData.blmToken = ""
        val manager = WebSocketManager().apply { okHttpClient = OkHttpClient() }
        WebSocketManager.instance = manager
        WebSocketManager.connect(manager)
        waitUntil("connected") { manager.connected }
    }

    @Test fun sendAcknowledgeReceiveAndSync() {
        val (userA, userB) = backend.store.users.values.take(2)
        val a = Side(userA)
        val b = Side(userB)
        // This is two seconds before now, so it predates the message A sends below; it becomes
        // preCloseTime before B connects.
        val bLastOnline = Date(System.currentTimeMillis() - 2000)
        connect(a)
        // MyApp's outbox: the waiting messages go out whenever the table changes
        a.db.chatMessageDao().query_by_state(BaseMessage.STATE_TO_SEND).observeForever {
            if (it.isNotEmpty()) sendPendingMessages(app, it)
        }
        val sent = Message<Any>(1, "你好").apply { senderId = userA.id; receiverId = userB.id; createdAt = Date() }
        runBlocking { a.messages.send(sent) }
        // single() also asserts that the acknowledgement updated the one row and did not add a
        // second.
        waitUntil("ack") { a.stored(userB.id).single().state == BaseMessage.STATE_READ }
        val mine = a.stored(userB.id).single()
        assertEquals(sent.seq, mine.seq)
        // The row keeps the seq assigned by send and now carries a positive id.
        assertTrue(mine.id > 0)
        assertEquals("你好", a.conversation(userB.id)!!.lastMessage)
        assertEquals(0L, a.conversation(userB.id)!!.unreadCount)

        // B was offline: the message waits on the server until B connects
        WebSocketManager.disconnect()
        WebSocketManager.preCloseTime = bLastOnline
        connect(b)
        waitUntil("delivery") { b.conversation(userA.id)?.unreadCount == 1L }
        val inbox = b.stored(userA.id).single()
        // Both sides hold the same id, which ties A's sent row to B's received copy.
        assertEquals(mine.id, inbox.id)
        assertEquals(BaseMessage.STATE_UNREAD, inbox.state)
        // queryPage lists B's conversations, which must be exactly one, with A.
        assertEquals(listOf(userA.nickname), runBlocking { b.users.queryPage(PageRequest()) }.data!!.map { it.nickname })
        runBlocking { b.messages.markRead(userA.id) }
        assertEquals(0L, b.conversation(userA.id)!!.unreadCount)
        assertEquals(BaseMessage.STATE_READ, b.stored(userA.id).single().state)

        // while B is connected, A's next message (from A's other socket) is relayed at once
        val tokenA = Backend.newToken()
        synchronized(backend.store) { backend.store.sessions[tokenA] = userA.id }
        val acks = java.util.concurrent.LinkedBlockingQueue<String>()
        // A bare OkHttp socket, with the token and userId in the query, acts as A's second
        // connection. It bypasses WebSocketManager, whose shared instance now belongs to B.
        val socketA = OkHttpClient().newWebSocket(okhttp3.Request.Builder().url("${backend.url}ws?blmToken=$tokenA&userId=${userA.id}").build(),
            object : okhttp3.WebSocketListener() {
                override fun onMessage(webSocket: okhttp3.WebSocket, text: String) { acks.add(text) }
            })
        // The body is sent as a JSON string, which is why B's stored content is compared with the
        // quoted form below.
        socketA.send("""{"protocol":1,"body":"再见","seq":7,"senderId":"${userA.id}","receiverId":"${userB.id}"}""")
        // The first frame back within 5 seconds must carry protocol 99; if nothing arrives, poll
        // returns null and !! throws.
        assertTrue(acks.poll(5, java.util.concurrent.TimeUnit.SECONDS)!!.contains("\"protocol\":99"))
        waitUntil("relay") { b.stored(userA.id).any { it.content == "\"再见\"" } }
        socketA.close(1000, null)

        // a new install of B syncs the history from the server; a cleared conversation is gone
        val request = PageRequest(ChatMessageQuery(userA.id))
        // A new Side has an empty database, so every message in this result came from the server.
        val synced = runBlocking { Side(userB).messages.query(request) }
        assertEquals(setOf("再见", "你好"), synced.data!!.map { it.body }.toSet())
        // This call runs as B, whose session cookie was the last one saved.
        assertTrue(runBlocking { ApiProvider.chatApi.clearChatMessage(ClearChatMessageRequest(userA.id)) }.isSuccess)
        // After the clear, another fresh Side gets an empty page for the same query.
        assertEquals(0, runBlocking { Side(userB).messages.query(request) }.data!!.size)
    }

    /** A connect that fails clears the connecting flag, so the heartbeat's reconnect gets through. */
    @Test fun heartbeatReconnectsAfterAFailedConnect() {
        val user = backend.store.users.values.first()
        val token = Backend.newToken()
        synchronized(backend.store) { backend.store.sessions[token] = user.id }
        AppData.currentUser = user
        AppData.blmToken = token
        // An unusable base url makes this first connect fail; the assert that follows checks that
        // connecting was reset afterwards.
        ApiProvider.baseUrl = "no host"
        val manager = WebSocketManager().apply { okHttpClient = OkHttpClient() }
        WebSocketManager.instance = manager
        manager.connect()
        assertFalse(manager.connecting)
        ApiProvider.baseUrl = backend.url
        // The heartbeat is scheduled only after the real url is restored, so its reconnect can
        // reach the backend.
        manager.scheduleHeartbeat()
        waitUntil("reconnected") { manager.connected }
    }
}
