/*
 * The point store. loadPointItems fills items. exchange sends the item currently marked selected.
 * On success it replaces the app-wide user with the server's reply, which holds the new point
 * balance, and posts protocol 1.
 */
package app.money

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.util.ToastUtils
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.money.PointItem
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.app.AppData

/** The point store: its items, and the exchange of the selected one (protocol 1). */
class PointStoreViewModel : BaseViewModel() {

    val items = MutableLiveData<List<PointItem>>()

    /**
     * Read from AppData each time. If no one is signed in, this is a new empty User.
     */
    val user: User get() = AppData.currentUser ?: User()

    fun loadPointItems() = launch {
        // Null data is published as an empty list, so observers never get a null list after a
        // successful load.
        ApiProvider.userApi.queryPointItems().also { if (it.isSuccess) items.value = it.data ?: emptyList() }
    }

    fun exchange() {
        // Before the items load, or when none is selected, this is null, so the toast shows and no
        // request is sent.
        val item = items.value?.find { it.selected }
        if (item == null) {
            ToastUtils.show("请选择兑换项")
            return
        }
        launch {
            ApiProvider.userApi.exchangePoint(item).also {
                if (it.isSuccess) {
                    AppData.currentUser = it.data
                    result.value = Response.protocol<Any>(1)
                }
            }
        }
    }
}
