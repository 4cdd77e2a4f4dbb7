/*
 * A withdrawal; amountStr shows whole yuan, e.g. 50 gives "50元".
 */
package tech.telbebex.livechat.app.api.money

/**
 * 提现申请: channel 1 Alipay, 2 WeChat, 3 bank card.
 */
data class WithdrawRequest(var channel: Int = 0, var amount: Int = 0) {
    val amountStr get() = "${amount}元"
}
