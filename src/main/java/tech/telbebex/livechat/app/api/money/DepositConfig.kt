/*
 * Deposit setup of payment channels and item categories, both empty by default.
 */
package tech.telbebex.livechat.app.api.money

/**
 * 充值配置
 */
data class DepositConfig(
    val channels: List<DepositChannel> = ArrayList(),
    val categories: List<DepositCategory> = ArrayList(),
) {

    /**
     * Recomputed on each read; true when any channel has the Alipay type, false for an empty list.
     */
    val enableAlipay get() = channels.any { it.type == DepositChannel.TYPE_ALIPAY }

    val enableWechat get() = channels.any { it.type == DepositChannel.TYPE_WEIXIN }
}
