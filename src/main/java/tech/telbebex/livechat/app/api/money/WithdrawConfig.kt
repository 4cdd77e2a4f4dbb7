package tech.telbebex.livechat.app.api.money

/**
 * The amounts a withdrawal may take, and the channels it may go to.
 */
data class WithdrawConfig(
    val withdrawAmounts: List<Int> = ArrayList(),
    val alipayEnable: Boolean = false,
    val wechatEnable: Boolean = false,
    val bankEnable: Boolean = false,
)
