/*
 * Keeps the VIP plans for the VIP list. loadList reads the deposit config, keeps only the items of
 * VIP-type categories, wraps each in a VipViewModel, then posts protocol 1. It returns the
 * response so the caller can handle a failure.
 */
package app.money

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.money.DepositCategory

/** The VIP plans (protocol 1 when loaded). */
class ListViewModel : BaseViewModel() {
    val items = MutableLiveData<List<VipViewModel>>(emptyList())
}

suspend fun ListViewModel.loadList(): Response<*> = ApiProvider.userApi.getDepositConfig().also {
    if (it.isSuccess) {
        // A successful reply is expected to carry data, because of the !!. For example, a coin
        // category plus a VIP category with three items gives three plans, in category order.
        items.value = it.data!!.categories.filter { c -> c.type == DepositCategory.TYPE_VIP }
            .flatMap { c -> c.items }.map { i -> VipViewModel(i) }
        result.value = Response.protocol<Any>(1)
    }
}
