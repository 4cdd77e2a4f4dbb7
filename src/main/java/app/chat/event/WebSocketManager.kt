/*
 * Keeps one chat WebSocket open for the logged-in user and turns its incoming messages into
 * EventBus events. connect requires a user and a blm_token, taking the token from the API cookie
 * jar when AppData holds none. It then uses the connecting and connected flags to refuse a second
 * attempt, and opens the socket through openSocket with ChatWebSocketListener as the callback.
 * dispatchMessage routes each InMessage by protocol number to one event type. The companion holds
 * the process-wide instance that sendMessage, reportStatus and disconnect act on.
 */
package app.chat.event

import android.os.Build

import app.logging.Logger
import app.util.ContentEncoder
import app.util.DateUtil

import java.util.Date
import java.util.Timer

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket

import org.greenrobot.eventbus.EventBus

import app.core.context.AppContext
import tech.telbebex.livechat.app.redpacket.RedPacketEvent
import app.login.LogoutEvent

import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.chat.InMessage
import tech.telbebex.livechat.app.api.chat.Message
import tech.telbebex.livechat.app.api.chat.PopupMessage
import tech.telbebex.livechat.app.api.chat.RedPacketMessage
import tech.telbebex.livechat.app.app.AppData
import tech.telbebex.livechat.app.websocket.Protocol

class WebSocketManager {

    /**
     * Must be set before connect; if it is unset, openSocket throws, and connect catches and logs
     * that and clears connecting.
     */
    lateinit var okHttpClient: OkHttpClient
    /**
     * connect sets this before openSocket and clears it only if openSocket throws.
     */
    @Volatile
    var connecting = false
    @Volatile
    var connected = false
    /**
     * Null while no heartbeat runs; scheduleHeartbeat creates it and disconnect cancels it and
     * nulls it.
     */
    var timer: Timer? = null
    var closed = false
    /**
     * Assigned in openSocket; disconnect checks isInitialized before closing it.
     */
    lateinit var webSocket: WebSocket

    /**
     * First beat after 1 s, then every 5 s at a fixed rate; does nothing once closed or while a
     * timer already exists.
     */
    fun scheduleHeartbeat() {
        if (!closed && timer == null) {
            this.timer = Timer()
            this.timer!!.scheduleAtFixedRate(HeartbeatTask(this), 1000, 5000)
        }
    }

    fun connect() {
        // 用户是否登录
        if (AppData.currentUser == null) {
            Logger.logVerbose("用户未登录")
            return
        }

        // blmToken是否存在
        if (AppData.blmToken.isEmpty()) {
            // The blm_token cookie stored for the API base URL is copied into AppData, so later
            // connects skip this lookup.
            val cookieJar = ApiProvider.cookieJar
            val baseUrl = ApiProvider.baseUrl
            val url = baseUrl.toHttpUrl()
            val cookie = cookieJar.loadForRequest(url)
                .firstOrNull { it.name == "blm_token" }
            if (cookie == null) {
                Logger.logVerbose("没有blmToken")
                return
            }
            AppData.blmToken = cookie.value
            Logger.logVerbose("blmToken:%s", "***")
        }

        if (connected) {
            Logger.logVerbose("连接已存在")
            return
        }

        if (connecting) {
            Logger.logVerbose("正在连接中")
            return
        }

        // Set before building the request, so a second call returns at the connecting check;
        // cleared again when the request can't be built.
        connecting = true
        try {
            openSocket()
        } catch (e: Exception) {
            connecting = false
            Logger.logException(e)
        }
    }

    /**
     * The URL carries the token, user id and formatted preCloseTime; the User-Agent describes the
     * OS, app version, device, start-up time, pid and user.
     */
    private fun openSocket() {
        // WebSocket连接地址
        val serverUri = ApiProvider.baseUrl + "ws?blmToken=" + AppData.blmToken +
                "&userId=" + AppData.currentUser!!.id + "&preCloseTime=" + DateUtil.format(preCloseTime)
        Logger.logVerbose("wsUrl:%s", serverUri.substringBefore("?"))
        val request: Request = Request.Builder().let {
            it.removeHeader("User-Agent")
            val info = AppContext.getContext().packageManager.getPackageInfo(
                AppContext.getContext().packageName,
                0
            )
            it.addHeader(
                "User-Agent", "Android " + Build.VERSION.RELEASE + '/' + info.versionName + ' ' +
                        Build.BRAND + '/' + Build.PRODUCT + '/' + Build.MODEL + '/' + Build.ID +
                        " startUp/" + DateUtil.format(AppData.startUpTime) +
                        " pid/" + android.os.Process.myPid() + " userId/" + AppData.userId
            )
            it.url(serverUri)
            it.build()
        }

        // Stored at once, so disconnect can close a socket that is still connecting.
        this.webSocket = okHttpClient.newWebSocket(request, ChatWebSocketListener(this))
    }

    /**
     * Posts at most one event per message: call and chat protocols are tested first through
     * Protocol, then codes 503 to 510; any other protocol is dropped. Every branch that decodes
     * forces body non-null.
     */
    fun dispatchMessage(message: InMessage) {
        if (Protocol.isCall(message.protocol)) {
            EventBus.getDefault().post(CallEvent(message))
        } else if (Protocol.isChat(message.protocol)) {
            EventBus.getDefault().post(ChatEvent(message))
        } else if (message.protocol == 504) {
            // 用户下线
            val text = ContentEncoder.instance.decodeBody(
                message.body!!,
                String::class.java
            ) as String?

            EventBus.getDefault().post(OfflineEvent(if (text.isNullOrBlank()) "系统维护，用户暂时下线" else text))
        } else if (message.protocol == 503) {
            val text = ContentEncoder.instance.decodeBody(
                message.body!!,
                String::class.java
            )
            // 503 and 507 differ only in the second PopupMessage argument, 1 versus 2.
            EventBus.getDefault().post(PopupEvent(PopupMessage(text, 1)))
        } else if (message.protocol == 507) {
            val text = ContentEncoder.instance.decodeBody(
                message.body!!,
                String::class.java
            )
            EventBus.getDefault()
                .post(PopupEvent(PopupMessage(text, 2)))
        } else if (message.protocol == 505) {
            val text = ContentEncoder.instance.decodeBody(
                message.body!!,
                String::class.java
            )
            EventBus.getDefault().post(TextEvent(text))
        } else if (message.protocol == 506) {
            EventBus.getDefault().post(LogoutEvent())
        } else if (message.protocol == 510) {
            val redPacketMessage = ContentEncoder.instance.decodeBody(
                message.body!!,
                RedPacketMessage::class.java
            )
            EventBus.getDefault().post(RedPacketEvent(redPacketMessage))
        }
    }

    companion object {
        @Volatile
        var instance: WebSocketManager? = null
        var lastConnectTime = Date()
        /**
         * Included in every socket URL; it starts as the time the companion was initialised.
         */
        var preCloseTime = Date()

        /**
         * Sends only while the instance reports connected; otherwise it logs and drops the
         * message. A null message with a connected instance throws.
         */
        fun sendMessage(message: Message<*>?) {
            val instance = instance
            if (instance != null && instance.connected) {
                val content = ContentEncoder.instance.encode(message!!)
                Logger.logVerbose("发送消息: $content")
                instance.webSocket.send(content)
            } else {
                Logger.logDebug("连接不存在无法发送消息")
            }
        }

        /**
         * Sends the text as a protocol 502 message, extended with app version, start-up time, pid
         * and user id.
         */
        fun reportStatus(message: String) {
            val info = AppContext.getContext().packageManager.getPackageInfo(
                AppContext.getContext().packageName,
                0
            )
            val contact = message +
                    " Android/" + info.versionName + " startUp/" + DateUtil.format(AppData.startUpTime) +
                    " pid:" + android.os.Process.myPid() + " userId:" + AppData.userId
            sendMessage(Message(502, contact))
        }

        /**
         * closed is set before the timer is cancelled, so a later scheduleHeartbeat cannot restart
         * it; code 1000 is the WebSocket normal-closure code.
         */
        fun disconnect() {
            val instance = instance ?: return
            instance.closed = true
            if (instance.timer != null) {
                instance.timer!!.cancel()
                instance.timer = null
            }
            if (instance::webSocket.isInitialized) {
                instance.webSocket.close(1000, "客户端关闭")
            }
            instance.connected = false
        }

        /** Connects [manager], the process's instance. */
        @JvmStatic
        fun connect(manager: WebSocketManager) = manager.connect()

        /** Signs the socket off (logout): disconnects and forgets the session's token and user. */
        @JvmStatic
        fun stop() {
            // Because the token and user are cleared, the next connect must reread blm_token from
            // the cookie jar and needs a user set again.
            disconnect()
            AppData.blmToken = ""
            AppData.currentUser = null
        }

        @JvmStatic
        fun send(message: Message<*>?) = sendMessage(message)

        @JvmStatic
        fun sendLog(message: String) = reportStatus(message)

        val isConnected: Boolean
            get() = instance?.connected == true
    }
}
