/*
 * A call from the server, with helpers that pick the other party relative to the signed-in user
 * and measure the connected time.
 */
package tech.telbebex.livechat.app.api.call

import java.util.Date
import tech.telbebex.livechat.app.api.user.User

/**
 * A video (type 1) or voice (type 2) call between a user and a liver. The payer is the side that
 * is not the liver; the price is coins per started minute.
 */
class Call(
    var id: Long = 0,
    var type: Int = 1,
    var channel: String = "",
    var price: Int = 0,
    var cover: String = "",
    var senderId: String = "",
    var receiverId: String = "",
    var sender: User? = null,
    var receiver: User? = null,
    var liverId: String = "",
    /** true in the invitation the receiver gets */
    var received: Boolean = false,
    var canceled: Boolean = false,
    var createdAt: Date = Date(),
    var connectedAt: Date? = null,
    var endAt: Date? = null,
    var spendCoin: Int = 0,
    var earnCoin: Double = 0.0
) {
    /** The other side's id. */
    fun callUserId(currentUserId: String): String = if (senderId == currentUserId) receiverId else senderId

    /** The other side. */
    fun getCallUser(currentUserId: String): User? = if (senderId == currentUserId) receiver else sender

    /**
     * Returns whole seconds between connect and end, truncated, so 90.7 s gives 90. Either time
     * absent gives 0, as for a call that never connected.
     */
    fun timeInSeconds(): Long {
        val start = connectedAt ?: return 0
        val end = endAt ?: return 0
        return (end.time - start.time) / 1000
    }

    /**
     * Only ids, type and channel are printed; the nested users, times and coins are left out.
     */
    override fun toString() = "Call(id=$id, type=$type, $senderId->$receiverId, channel=$channel)"
}
