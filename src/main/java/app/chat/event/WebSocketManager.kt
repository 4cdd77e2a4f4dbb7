package app.chat.event

import android.os.Build

import app.util.ContentEncoder
import app.util.DateUtil

import g.x.t

import h.i.b.p_2

import java.net.ProtocolException
import java.util.Date
import java.util.LinkedHashMap
import java.util.Random
import java.util.Timer

import m.b0
import m.f0
import m.h0
import m.q0
import m.v

import app.core.context.AppContext
import app.redpacket.RedPacketEvent
import app.login.LogoutEvent

import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.chat.InMessage
import tech.telbebex.livechat.app.api.chat.Message
import tech.telbebex.livechat.app.api.chat.PopupMessage
import tech.telbebex.livechat.app.api.chat.RedPacketMessage
import tech.telbebex.livechat.app.app.AppData
import tech.telbebex.livechat.app.app.MyApp
import tech.telbebex.livechat.app.websocket.Protocol

/**
 * Holds one socket connection, its heartbeat timer and the connected and connecting flags.
 */
class WebSocketManager {

    lateinit var okHttpClient: f0
    /**
     * Volatile because socket callbacks and other threads read and write these flags.
     */
    @Volatile
    var connecting = false
    @Volatile
    var connected = false
    var timer: Timer? = null
    var closed = false
    lateinit var webSocket: q0

    /**
     * Starts at most one timer, and never once disconnect has set closed. The first tick comes
     * after 1000 ms, then every 5000 ms: 1 s, 6 s, 11 s and so on.
     */
    fun scheduleHeartbeat() {
        if (!closed && timer == null) {
            this.timer = Timer()
            this.timer!!.scheduleAtFixedRate(CallViewModel(this), 1000, 5000)
        }
    }

    /**
     * Returns without connecting when no user is logged in, no blm_token cookie exists, or a
     * connection exists or is in progress.
     */
    fun connect() {
        // 用户是否登录
        if (AppData.currentUser == null) {
            r.a.a.a("用户未登录")
            return
        }

        // blmToken是否存在
        if (AppData.blmToken.isEmpty()) {
            // An empty token is filled from the blm_token cookie stored for baseUrl.
            val cookieJar = ApiProvider.cookieJar
            val baseUrl = ApiProvider.baseUrl
            val urlBuilder = b0.a()
            urlBuilder.d(null, baseUrl)
            val url = urlBuilder.a()
            val cookie = cookieJar.a(url)
                .firstOrNull { it.a_4 == "blm_token" }
            if (cookie == null) {
                r.a.a.a("没有blmToken")
                return
            }
            AppData.blmToken = cookie.b
            r.a.a.a("blmToken:%s", "***")
        }

        if (connected) {
            r.a.a.a("连接已存在")
            return
        }

        if (connecting) {
            r.a.a.a("正在连接中")
            return
        }

        // Set before building the request, so a second call returns at the connecting check.
        connecting = true
        // WebSocket连接地址
        val serverUri = ApiProvider.baseUrl + "ws?blmToken=" + AppData.blmToken +
                "&userId=" + AppData.currentUser!!.id + "&preCloseTime=" + DateUtil.format(preCloseTime)
        // Only the part before "?" is logged, so the blmToken and userId query values stay out of
        // the log.
        r.a.a.a("wsUrl:%s", serverUri.substringBefore("?"))
        val request: h0 = h0.a().let {
            it.g("User-Agent")
            val info = AppContext.getContext().packageManager.getPackageInfo(
                AppContext.getContext().packageName,
                0
            )
            it.c.a(
                "User-Agent", "Android " + Build.VERSION.RELEASE + '/' + info.versionName + ' ' +
                        Build.BRAND + '/' + Build.PRODUCT + '/' + Build.MODEL + '/' + Build.ID +
                        " startUp/" + DateUtil.format(MyApp.startUpTime) +
                        " pid/" + MyApp.processId + " userId/" + AppData.userId
            )
            it.i(serverUri)
            it.a()
        }
        val client = okHttpClient
        val webSocket = m.s0.n.d(m.s0.e.d.h_3, request, ChatWebSocketListener(this), Random(), client.B, null, client.C)
        // A request that already carries this header fails with a ProtocolException instead of
        // connecting, because the extension is set only by the handshake below.
        if (webSocket.t_2.b("Sec-WebSocket-Extensions") != null) {
            webSocket.i(
                ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'"),
                null
            )
        } else {
            // Copy the client without its event listener and with the WebSocket protocol list
            val clientBuilder = f0.a()
            clientBuilder.a_4 = client.a_4
            clientBuilder.b = client.b
            t.i(clientBuilder.c_3, client.c_3)
            t.i(clientBuilder.d_3, client.d_3)
            clientBuilder.e_3 = client.e_3
            clientBuilder.f = client.f
            clientBuilder.g = client.g
            clientBuilder.h = client.h_3
            clientBuilder.i = client.i
            clientBuilder.j = client.j
            clientBuilder.k_4 = client.k_4
            clientBuilder.l = client.l
            clientBuilder.m_3 = client.m_3
            clientBuilder.n = client.n
            clientBuilder.o = client.o
            clientBuilder.p = client.p
            clientBuilder.q = client.q
            clientBuilder.r = client.r
            clientBuilder.s = client.s
            clientBuilder.t = client.t
            clientBuilder.u_2 = client.u_2
            clientBuilder.v_2 = client.v_2
            clientBuilder.w = client.w
            clientBuilder.x = client.x
            clientBuilder.y = client.y
            clientBuilder.z = client.z
            clientBuilder.A = client.A
            clientBuilder.B = client.B
            clientBuilder.C = client.C
            clientBuilder.D = client.H
            clientBuilder.e_3 = m.s0.a.b(v.NONE)
            clientBuilder.c(m.s0.n.d.z)
            val webSocketClient = f0(clientBuilder)

            val request = webSocket.t_2
            val tags = LinkedHashMap<Class<*>, Any>()
            val url = request.b
            val method = request.c
            val body = request.e_3
            val updatedTags = if (request.f.isEmpty())
                LinkedHashMap<Class<*>, Any>()
            else
                LinkedHashMap(request.f)
            val builder = request.d.d()
            val clientRequest = builder.let {
                it.g("Upgrade", "websocket")
                it.g("Connection", "Upgrade")
                it.g("Sec-WebSocket-Key", webSocket.a_4)
                // Version 13 is the one defined by RFC 6455. Upgrade and Connection request the
                // protocol switch.
                it.g("Sec-WebSocket-Version", "13")
                it.g("Sec-WebSocket-Extensions", "permessage-deflate")
                h0(checkNotNull(url) { "url == null" }, method, it.d(), body, m.s0.a.H(updatedTags))
            }

            val call = m.s0.f.e(webSocketClient, clientRequest, true)
            webSocket.b = call
            call.s(m.s0.n.e(webSocket, clientRequest))
        }

        // Stored in both branches, so disconnect can close even a socket that failed above.
        this.webSocket = webSocket
    }

    /**
     * Routes each protocol to one event type; unlisted protocols are dropped. Call is checked
     * before chat, so a protocol both accept becomes a CallEvent.
     */
    fun dispatchMessage(message: InMessage) {
        if (Protocol.isCall(message.protocol)) {
            o.a.a.c.b().f(CallEvent(message))
        } else if (Protocol.isChat(message.protocol)) {
            o.a.a.c.b().f(ChatEvent(message))
        } else if (message.protocol == 504) {
            // 用户下线
            val text = ContentEncoder.instance.decodeBody(
                message.body!! as p_2,
                String::class.java
            ) as String?

            o.a.a.c.b().f(OfflineEvent(if (text.isNullOrBlank()) "系统维护，用户暂时下线" else text))
        } else if (message.protocol == 503) {
            val text = ContentEncoder.instance.decodeBody(
                message.body!! as p_2,
                String::class.java
            )
            o.a.a.c.b().f(PopupEvent(PopupMessage(text, 1)))
        } else if (message.protocol == 507) {
            val text = ContentEncoder.instance.decodeBody(
                message.body!! as p_2,
                String::class.java
            )
            o.a.a.c.b()
                .f(PopupEvent(PopupMessage(text, 2)))
        } else if (message.protocol == 505) {
            val text = ContentEncoder.instance.decodeBody(
                message.body!! as p_2,
                String::class.java
            )
            o.a.a.c.b().f(TextEvent(text))
        } else if (message.protocol == 506) {
            o.a.a.c.b().f(LogoutEvent())
        } else if (message.protocol == 510) {
            val redPacketMessage = ContentEncoder.instance.decodeBody(
                message.body!! as p_2,
                RedPacketMessage::class.java
            ) as RedPacketMessage
            o.a.a.c.b().f(RedPacketEvent(redPacketMessage))
        }
    }

    companion object {
        lateinit var instance: WebSocketManager
        var lastConnectTime = Date()
        var preCloseTime = Date()

        /**
         * Sends only when an instance exists and is connected; otherwise nothing is sent. message
         * must be non-null when connected.
         */
        fun sendMessage(message: Message<*>?) {
            if (::instance.isInitialized && instance.connected) {
                val content = ContentEncoder.instance.encode(message!!)
                r.a.a.a("发送消息: $content")
                instance.webSocket.b(content)
            } else {
                r.a.a.c("连接不存在无法发送消息")
            }
        }

        /**
         * The report goes out as protocol 502 and is dropped when there is no connection.
         */
        fun reportStatus(message: String) {
            val info = AppContext.getContext().packageManager.getPackageInfo(
                AppContext.getContext().packageName,
                0
            )
            val contact = message +
                    " Android/" + info.versionName + " startUp/" + DateUtil.format(MyApp.startUpTime) +
                    " pid:" + MyApp.processId + " userId:" + AppData.userId
            sendMessage(Message(502, contact))
        }

        /**
         * closed is set first, so scheduleHeartbeat cannot start a new timer afterwards.
         */
        fun disconnect() {
            if (!::instance.isInitialized) return
            instance.closed = true
            if (instance.timer != null) {
                instance.timer!!.cancel()
                instance.timer = null
            }
            if (instance::webSocket.isInitialized) {
                // 1000 is the normal-closure code defined by RFC 6455.
                instance.webSocket.a(1000, "客户端关闭")
            }
            // Cleared here so sendMessage stops sending immediately.
            instance.connected = false
        }

        /**
         * False until instance has been assigned.
         */
        val isConnected: Boolean
            get() = ::instance.isInitialized && instance.connected
    }
}
