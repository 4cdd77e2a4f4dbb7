/*
 * Cancels its own schedule once the manager is closed. Otherwise it connects only when no
 * connection is open or pending.
 */
package app.chat.event

import java.util.TimerTask

/**
 * The heartbeat [WebSocketManager.scheduleHeartbeat] runs every 5 s: it reconnects a socket that
 * is neither connected nor connecting, and ends once the manager is closed.
 */
class HeartbeatTask(private val manager: WebSocketManager) : TimerTask() {
    override fun run() {
        if (manager.closed) {
            cancel()
        } else if (!manager.connected && !manager.connecting) {
            manager.connect()
        }
    }
}
