/*
 * Keeps the manager's connection flags in step with the socket. Opening sets connected and starts
 * the heartbeat. Every close or failure goes through closed, after which the heartbeat's next run
 * reconnects.
 */
package app.chat.event

import app.logging.Logger
import app.util.ContentEncoder
import java.util.Date
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import tech.telbebex.livechat.app.api.chat.InMessage

/**
 * The socket's events for [manager]: the flags, the heartbeat, and every text frame decoded and
 * dispatched. A closed or failed socket records preCloseTime, which the next connect sends so
 * the server delivers what came in meanwhile.
 */
class ChatWebSocketListener(private val manager: WebSocketManager) : WebSocketListener() {

    override fun onOpen(webSocket: WebSocket, response: Response) {
        Logger.logVerbose("连接成功")
        manager.connected = true
        manager.connecting = false
        WebSocketManager.lastConnectTime = Date()
        manager.scheduleHeartbeat()
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        Logger.logVerbose("收到消息: $text")
        manager.dispatchMessage(ContentEncoder.decode(text, InMessage::class.java))
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        // Answers the server's close with the normal closure code 1000; onClosed may still follow.
        webSocket.close(1000, null)
        closed()
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        closed()
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        Logger.logVerbose("连接失败: %s", t.toString())
        closed()
    }

    private fun closed() {
        // Only a live connection records the time. When onClosing and onClosed both run, the
        // second sees connected as false and keeps the first time, and a failed connect attempt
        // never moves it.
        if (manager.connected) {
            WebSocketManager.preCloseTime = Date()
        }
        manager.connected = false
        manager.connecting = false
    }
}
