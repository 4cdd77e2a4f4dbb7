/*
 * A past withdrawal; stateStr and channelStr label it, and any value other than 1 or 2 falls to
 * the last label, e.g. state 0 shows as refused.
 */
package tech.telbebex.livechat.app.api.money

import java.util.Date

/**
 * 提现记录: state 1 under review, 2 paid, 3 refused.
 */
data class WithdrawRecord(
    val id: Long = 0,
    val channel: Int = 1,
    val amount: Int = 0,
    val state: Int = 1,
    val createdAt: Date = Date(),
) {
    val stateStr get() = when (state) { 1 -> "审核中"; 2 -> "已到账"; else -> "已拒绝" }

    val channelStr get() = when (channel) { 1 -> "支付宝"; 2 -> "微信"; else -> "银行卡" }
}
