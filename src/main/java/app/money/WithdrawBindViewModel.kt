/*
 * The screen and ImageUploadCoroutine fill in channelInfo. bind sends it and posts protocol 1 when
 * the server accepts.
 */
package app.money

import app.base.BaseViewModel
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.money.WithdrawAccount

/** Binds the account of channelInfo.channel (protocol 1 when bound). */
class WithdrawBindViewModel : BaseViewModel() {

    /**
     * The same instance for the view model's whole life. Its fields are edited in place.
     */
    val channelInfo = WithdrawAccount()

    fun bind() = launch {
        ApiProvider.userApi.bindWithdrawAccount(channelInfo).also {
            if (it.isSuccess) result.value = Response.protocol<Any>(1)
        }
    }
}
