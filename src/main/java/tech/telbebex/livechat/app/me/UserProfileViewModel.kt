/*
 * Sends the user to the update API. On success it makes the server's copy the current user and
 * then posts protocol 1; a failure posts nothing.
 */
package tech.telbebex.livechat.app.me

import app.base.BaseViewModel
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.app.AppData

/** Saves the edited user; protocol 1 once the server has it. */
class UserProfileViewModel : BaseViewModel() {
    fun save(user: User) = launch {
        ApiProvider.userApi.update(user).also {
            if (it.isSuccess) {
                AppData.currentUser = it.data
                result.value = Response.protocol<Any>(1)
            }
        }
    }
}
