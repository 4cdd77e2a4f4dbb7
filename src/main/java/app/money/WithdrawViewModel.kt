/*
 * The withdraw screen. loadWithdraw fetches the bound accounts and then the current user, and
 * posts protocol 2 once both requests are done. WithdrawSubmitCallback sends a request, reloads
 * the user on success, and posts protocol 1. withdrawRequest is filled in place, for example by
 * WithdrawPickerListener.
 */
package app.money

import app.base.BaseViewModel
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.money.WithdrawProfile
import tech.telbebex.livechat.app.api.money.WithdrawRequest
import tech.telbebex.livechat.app.api.user.GetRequest
import tech.telbebex.livechat.app.app.AppData

/**
 * The withdraw screen: the bound accounts (user), the request being filled in, and its
 * submission (protocol 1). Protocol 2 tells the accounts and config were loaded.
 */
class WithdrawViewModel : BaseViewModel() {

    /**
     * One request object for the screen's whole life. The picker and the binding edit its fields.
     */
    @JvmField
    val withdrawRequest = WithdrawRequest()

    var user = WithdrawProfile()

    fun profile() = user
}

suspend fun WithdrawViewModel.loadWithdraw(): Response<*> = ApiProvider.userApi.getWithdrawProfile().also {
    if (it.isSuccess) {
        user = it.data ?: WithdrawProfile()
        // If the user reload fails, it is ignored: the old user stays, and protocol 2 is still
        // posted.
        ApiProvider.userApi.get(GetRequest()).data?.let { u -> AppData.currentUser = u }
        result.value = Response.protocol<Any>(2)
    }
}

/** Sends the withdraw request; on success the user's earnings are reloaded (protocol 1). */
class WithdrawSubmitCallback(val viewModel: WithdrawViewModel, val request: WithdrawRequest) : suspend () -> Response<*> {
    /**
     * Sends the request it was given, which is not necessarily viewModel.withdrawRequest.
     */
    override suspend fun invoke(): Response<*> = ApiProvider.userApi.withdraw(request).also {
        if (it.isSuccess) {
            // The user is reloaded so the balance shows the money just withdrawn. A failed reload
            // keeps the old user.
            ApiProvider.userApi.get(GetRequest()).data?.let { u -> AppData.currentUser = u }
            viewModel.result.value = Response.protocol<Any>(1)
        }
    }
}

/** The "申请提现成功" dialog's button: the dialog closes itself, nothing else is left to do. */
object WithdrawSuccessCallback : () -> Unit {
    override fun invoke() {}
}
