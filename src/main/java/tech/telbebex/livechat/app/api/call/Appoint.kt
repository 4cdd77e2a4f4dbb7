/*
 * Appointment model whose derived flags and strings feed the list items. They depend on the
 * signed-in user and the clock.
 */
package tech.telbebex.livechat.app.api.call

import java.util.Date

import app.util.DateUtil
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.app.AppData

/** An appointment a user posts on the board for livers to join. */
data class Appoint(
    var id: Long = 0,
    var userId: String = "",
    var user: User? = null,
    var isAnonymous: Boolean = false,
    var callType: Int = 1,
    var price: Int = 0,
    var city: String = "",
    var createdAt: Date = Date(),
    var expiredAt: Date? = null,
    var isSameCity: Boolean = false,
    var items: List<AppointItem> = ArrayList(),
    /** Whether the signed-in liver has joined it. */
    var joined: Boolean = false
) {
    /**
     * With no expiry date it never expires; otherwise it expires once that moment has passed.
     */
    val expired: Boolean get() = expiredAt?.before(Date()) ?: false

    /**
     * Join and call are exclusive: an unexpired appointment shows join before the liver joins and
     * call after. Non-livers see neither.
     */
    val showJoin: Boolean get() = AppData.currentUser?.isLiver == true && !joined && !expired

    val showCall: Boolean get() = AppData.currentUser?.isLiver == true && joined && !expired

    /**
     * Any type other than 1, not only 2, reads as voice.
     */
    val callTypeStr: String get() = if (callType == 1) "视频" else "语音"

    val createdAtStr: String get() = DateUtil.format(createdAt)

    val expiredAtStr: String get() = expiredAt?.let { "${DateUtil.format(it)} 过期" } ?: ""
}

/** One picture of an appointment's strip. */
data class AppointItem(var image: String = "")
