package tech.telbebex.livechat.app.api.money

import java.util.Date

/**
 * 账单: one change of a balance of type BillQuery.TYPE_*.
 */
data class Bill(
    val id: Long = 0,
    val type: Int = BillQuery.TYPE_COIN,
    val title: String = "",
    val amount: Double = 0.0,
    val createdAt: Date = Date(),
)
