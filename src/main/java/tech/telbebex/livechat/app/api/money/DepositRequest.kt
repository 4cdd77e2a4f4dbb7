package tech.telbebex.livechat.app.api.money

/**
 * 充值请求
 */
data class DepositRequest(

    /**
     * 充值方案ID
     */
    val itemId: Long,

    /**
     * 通道类型
     */
    val channelType: Int,
)
