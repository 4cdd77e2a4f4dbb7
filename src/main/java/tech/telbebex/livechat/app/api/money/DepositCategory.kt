/*
 * Named, typed group of deposit items; select moves the selected flag to the chosen item.
 */
package tech.telbebex.livechat.app.api.money

/**
 * 充值分类
 */
data class DepositCategory(
    val type: Int = 1,
    val name: String,
    val items: List<DepositItem>,
) {

    /**
     * Matches by name, not identity, so an item absent from the list clears every selection and
     * selects nothing.
     */
    fun select(item: DepositItem) {
        items.filter { it.selected }.forEach { it.selected = false }
        items.find { it.name == item.name }?.selected = true
    }

    companion object {

        const val TYPE_VIP = 1

        const val TYPE_COIN = 2

        //仅VIP
        const val TYPE_VIP_ONLY = 3

    }
}
