package tech.telbebex.livechat.app.api.money

/**
 * 提现账户: channel 1 Alipay, 2 WeChat, 3 bank card; image is the uploaded payment code.
 */
data class WithdrawAccount(
    var channel: Int = 1,
    var account: String = "",
    var name: String = "",
    var image: String = "",
)
