/*
 * Loads the deposit config once, when the view model is created. It swaps in the new depositInfo
 * and posts protocol 1 so the tabs fill. deposit sends an order and posts protocol 2 with the
 * server's response, whether it succeeded or not. selectedItem is set by the tabs and read by
 * whoever builds the request.
 */
package app.money

import app.base.BaseViewModel
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.money.DepositConfig
import tech.telbebex.livechat.app.api.money.DepositItem
import tech.telbebex.livechat.app.api.money.DepositRequest
import tech.telbebex.livechat.app.app.AppData

/**
 * The deposit screen: its categories and channels (protocol 1), the item chosen in a
 * DepositFragment, and the orders it opens (protocol 2, carrying the order's Response).
 */
class DepositViewModel : BaseViewModel() {

    var depositInfo = DepositConfig()

    /** The channels the pay buttons show. */
    val config: DepositConfig get() = depositInfo

    /**
     * The title is built once, at construction. If appConfig is not loaded yet, the money name
     * stays empty for the life of this view model.
     */
    @JvmField
    var title = "我的${AppData.appConfig?.moneyName ?: ""}"

    /**
     * Null until a DepositFragment row is tapped.
     */
    var selectedItem: DepositItem? = null

    override fun onCreated() {
        super.onCreated()
        launch {
            ApiProvider.userApi.getDepositConfig().also {
                if (it.isSuccess) {
                    // If the reply has no data, an empty config replaces the old one, and the tabs
                    // end up empty.
                    depositInfo = it.data ?: DepositConfig()
                    result.value = Response.protocol<Any>(1)
                }
            }
        }
    }

    fun deposit(request: DepositRequest) = launch(false) {
        // Protocol 2 carries the whole response, so the observer can tell success from failure.
        ApiProvider.userApi.deposit(request).also { result.value = Response.protocol(2, it) }
    }
}
