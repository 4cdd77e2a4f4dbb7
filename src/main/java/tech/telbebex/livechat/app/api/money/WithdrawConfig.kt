package tech.telbebex.livechat.app.api.money

/**
 * The amounts a withdrawal may take.
 */
data class WithdrawConfig(val withdrawAmounts: List<Int> = ArrayList())
