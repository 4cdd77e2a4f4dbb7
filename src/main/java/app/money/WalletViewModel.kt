/*
 * Holds the user's withdraw profile. loadWallet replaces it with the server's copy and posts
 * protocol 1. It returns the response so the caller can handle a failure.
 */
package app.money

import app.base.BaseViewModel
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.money.WithdrawProfile

/** The bound withdraw accounts (protocol 1 when loaded). */
class WalletViewModel : BaseViewModel() {
    var user = WithdrawProfile()

    /**
     * Returns the same object as user.
     */
    fun profile() = user
}

suspend fun WalletViewModel.loadWallet(): Response<*> = ApiProvider.userApi.getWithdrawProfile().also {
    if (it.isSuccess) {
        // Null data falls back to an empty profile.
        user = it.data ?: WithdrawProfile()
        result.value = Response.protocol<Any>(1)
    }
}
