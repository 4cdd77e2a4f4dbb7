/*
 * Bill query keyed by type, one of the companion's coin, money, point or goods codes.
 */
package tech.telbebex.livechat.app.api.money

/**
 * 账单查询
 */
data class BillQuery(val type: Int) {
    companion object {

        const val TYPE_COIN = 1

        const val TYPE_MONEY = 2

        const val TYPE_POINT = 3

        const val TYPE_GOODS = 4
    }
}
