package tech.telbebex.livechat.app.api.call

/** Protocol 105: the payer's coins left during a call. */
class MoneyUpdate(var money: Int = 0)
