// Part of stubs/server (the app's backend stand-in): chat. The WebSocket at /ws (blmToken,
// userId, preCloseTime) and the chat paths, over one in-memory message store. A chat frame from a
// client is stored, acknowledged to its sender with protocol 99 (its seq and the new id), and
// relayed to the receiver when connected; otherwise it is delivered when the receiver next
// connects with a preCloseTime before it. Frames of other protocols go to Chat.frameHandlers.
package server

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.chat.BaseMessage
import tech.telbebex.livechat.app.api.chat.ChatMessage
import tech.telbebex.livechat.app.api.chat.ChatMessageQuery
import tech.telbebex.livechat.app.api.chat.ClearChatMessageRequest

class Chat(private val backend: Backend) {
    class Stored(
        val id: Long, val senderId: String, val receiverId: String, val protocol: Int,
        val body: JsonElement?, val createdAt: Date, val senderSeq: Long
    ) {
        var delivered = false
        val hiddenFor = HashSet<String>()

        fun between(a: String, b: String) = (senderId == a && receiverId == b) || (senderId == b && receiverId == a)
    }

    val messages = ArrayList<Stored>()
    private val sockets = HashMap<String, WebSocket>()
    private var nextId = 1L
    private var lastTaken = 0L

    /** The time a message is taken: now, or a millisecond past the last one, so createdAt orders a burst as taken. */
    @Synchronized
    fun takenAt() = Date(maxOf(System.currentTimeMillis(), lastTaken + 1).also { lastTaken = it })

    /** Frames of the other protocols (call signalling), by protocol: (sender's user id, frame). */
    val frameHandlers = HashMap<Int, (String, JsonObject) -> Unit>()

    /** Sends frame to userId when connected; false otherwise. */
    @Synchronized
    fun sendTo(userId: String, frame: JsonObject): Boolean = sockets[userId]?.send(frame.toString()) ?: false

    fun upgrade(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val token = url.queryParameter("blmToken")
        val userId = url.queryParameter("userId")
        if (userId == null || synchronized(backend.store) { backend.store.sessions[token] } != userId) {
            return MockResponse().setResponseCode(401)
        }
        val preCloseTime = url.queryParameter("preCloseTime")?.let {
            runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(it) }.getOrNull()
        } ?: Date(0)
        return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: okhttp3.Response) = synchronized(this@Chat) {
                sockets.put(userId, webSocket)?.close(1000, null)
                messages.filter { it.receiverId == userId && !it.delivered && !it.createdAt.before(preCloseTime) }
                    .forEach { deliver(webSocket, it) }
            }

            override fun onMessage(webSocket: WebSocket, text: String) = receive(userId, webSocket, text)

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(1000, null)
                gone(userId, webSocket)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: okhttp3.Response?) = gone(userId, webSocket)
        })
    }

    @Synchronized
    private fun gone(userId: String, webSocket: WebSocket) {
        if (sockets[userId] === webSocket) sockets.remove(userId)
    }

    private fun receive(userId: String, webSocket: WebSocket, text: String) {
        val frame = backend.gson.fromJson(text, JsonObject::class.java)
        val protocol = frame.get("protocol")?.asInt ?: 0
        if (protocol !in 1..98) {
            frameHandlers[protocol]?.invoke(userId, frame)
            return
        }
        synchronized(this) {
            val seq = frame.get("seq")?.asLong ?: 0
            // A message sent again (same sender and seq) is acknowledged again, not stored twice.
            val known = messages.firstOrNull { seq != 0L && it.senderId == userId && it.senderSeq == seq }
            val stored = known ?: Stored(nextId++, userId, frame.get("receiverId").asString, protocol, frame.get("body"), takenAt(), seq)
                .also { messages.add(it) }
            webSocket.send(frame(stored, 99).apply { addProperty("seq", seq) }.toString())
            if (known == null) sockets[stored.receiverId]?.let { deliver(it, stored) }
        }
    }

    private fun frame(stored: Stored, protocol: Int) = JsonObject().apply {
        addProperty("protocol", protocol)
        addProperty("id", stored.id)
        addProperty("senderId", stored.senderId)
        addProperty("receiverId", stored.receiverId)
        add("createdAt", backend.gson.toJsonTree(stored.createdAt))
    }

    private fun deliver(webSocket: WebSocket, stored: Stored) {
        stored.delivered = webSocket.send(frame(stored, stored.protocol).apply { add("body", stored.body) }.toString())
    }
}

private val chats = WeakHashMap<Backend, Chat>()

/** The chat state of this backend. */
val Backend.chat: Chat get() = synchronized(chats) { chats.getOrPut(this) { Chat(this) } }

fun Backend.chatRoutes() {
    webSocket = { chat.upgrade(it) }
    route("chat/queryChatMessages") {
        val me = requireUser().id
        val peer = query(ChatMessageQuery::class.java)?.chatUserId ?: ""
        val rows = synchronized(chat) {
            chat.messages.filter { me !in it.hiddenFor && it.between(me, peer) }.sortedByDescending { it.id }
        }
        // the history handed out is read; the body is stored as the JSON the app encodes
        page(rows.map {
            ChatMessage().apply {
                content = (it.body ?: com.google.gson.JsonNull.INSTANCE).toString()
                id = it.id; senderId = it.senderId; receiverId = it.receiverId
                protocol = it.protocol; state = BaseMessage.STATE_READ; createdAt = it.createdAt
            }
        })
    }
    route("chat/clearChatMessage") {
        val me = requireUser().id
        val peer = body(ClearChatMessageRequest::class.java).chatUserId
        synchronized(chat) { chat.messages.filter { it.between(me, peer) }.forEach { it.hiddenFor.add(me) } }
        Response<Any>()
    }
    route("chat/clearChatUser") {
        val me = requireUser().id
        // every conversation but those with the reserved accounts 1, 2 and 3
        synchronized(chat) {
            chat.messages.filter { (it.senderId == me || it.receiverId == me) && it.senderId !in RESERVED && it.receiverId !in RESERVED }
                .forEach { it.hiddenFor.add(me) }
        }
        Response<Any>()
    }
}

private val RESERVED = setOf("1", "2", "3")
