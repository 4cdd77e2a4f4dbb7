package tech.telbebex.livechat.app.api.money

/**
 * 充值结果
 */
data class DepositUrl(
    val url: String,
)
