/*
 * Result of placing a deposit order: a trade number, the channel, pay type and partner codes, and
 * an untyped JSON payload.
 */
package tech.telbebex.livechat.app.api.money

import com.google.gson.JsonElement

/**
 * 下单结果
 */
data class DepositOrder(
    val tradeNo: String,
    val channelType: Int,
    val payType: Int,
    val partner: Int,
    val data: JsonElement,
) {

    /**
     * Pay type codes group by provider: 1 to 3 are Alipay variants and 11 to 15 WeChat variants,
     * so the tens digit separates the two.
     */
    companion object {

        const val PartnerZyf = 1

        /**
         * 支付宝H5
         */
        const val PayTypeZfbH5 = 1

        /**
         * 支付宝扫码
         */
        const val PayTypeZfbQrcode = 2

        /**
         * 支付宝APP
         */
        const val PayTypeZfbApp = 3

        /**
         * 微信H5
         */
        const val PayTypeWxH5 = 11

        /**
         * 微信扫码
         */
        const val PayTypeWxQrcode = 12

        /**
         * 微信APP支付
         */
        const val PayTypeWxApp = 13

        /**
         * 微信小程序
         */
        const val PayTypeWxMiniProgram = 14

        /**
         * 微信公众号
         */
        const val PayTypeWxMp = 15
    }
}
