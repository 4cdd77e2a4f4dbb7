/*
 * Deposit payment channel whose type is a companion code, defaulting to TYPE_KEFU with id 0 and an
 * empty name.
 */
package tech.telbebex.livechat.app.api.money

/**
 * 充值渠道
 */
data class DepositChannel(
    val type: Int = TYPE_KEFU,
    val id: Long = 0,
    val name: String = "",
) {

    companion object {

        //支付宝
        const val TYPE_ALIPAY = 1

        //微信支付
        const val TYPE_WEIXIN = 2

        //人工充值
        const val TYPE_KEFU = 3
    }
}
