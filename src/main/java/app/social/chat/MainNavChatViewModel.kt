/*
 * Holds observable results for clearing chat contacts and for clearing call contacts.
 */
package app.social.chat

import app.base.BaseViewModel
import app.base.ObservableData
import tech.telbebex.livechat.app.api.Response

class MainNavChatViewModel : BaseViewModel() {

    val chatClearResult = ObservableData<Response<Any>>()

    val callClearResult = ObservableData<Response<Any>>()
}
