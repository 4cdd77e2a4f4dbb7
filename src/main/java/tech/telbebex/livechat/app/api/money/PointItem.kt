/*
 * An exchange plan; selected and hideLine are list state marked @Persist, and pointTip turns 100
 * into "100积分".
 */
package tech.telbebex.livechat.app.api.money

import base.lib.core.common.annotation.Exclude as Persist

/**
 * 积分兑换方案: point points buy paper notes.
 */
data class PointItem(
    val id: Long = 0,
    val name: String = "",
    val point: Int = 0,
    val paper: Int = 0,
) {
    @Persist
    var selected = false

    @Persist
    var hideLine = false

    val pointTip get() = "${point}积分"
}
