/*
 * Exposes a VIP deposit item for display. Each getter reads the wrapped item every time it is
 * called.
 */
package app.money

import tech.telbebex.livechat.app.api.money.DepositItem

/**
 * One VIP plan of the VIP list: a deposit item of the VIP category, bought on the deposit screen.
 */
class VipViewModel(val item: DepositItem) {
    val name get() = item.name

    val priceTip get() = item.priceTip

    /**
     * For example, vipDays 30 shows as "30天".
     */
    val days get() = "${item.vipDays}天"

    val paperTip get() = item.paperTip
}
