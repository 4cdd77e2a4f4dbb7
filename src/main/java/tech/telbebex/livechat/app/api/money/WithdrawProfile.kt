package tech.telbebex.livechat.app.api.money

/**
 * The accounts bound for withdrawal, null where none is bound.
 */
data class WithdrawProfile(
    val withdrawAlipay: WithdrawAccount? = null,
    val withdrawWechat: WithdrawAccount? = null,
    val withdrawBank: WithdrawAccount? = null,
)
