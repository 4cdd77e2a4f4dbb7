/*
 * Clears either chat contacts (type 1) or call contacts (type 2) and reports success through the
 * view model; any other type does nothing. Type 1 deletes local chat users and messages before
 * calling the server.
 */
package app.social.chat

import app.chat.ChatUserRepository
import app.chat.MessageRepository
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response

class ClearUserCoroutine(
    private val viewModel: MainNavChatViewModel,
    private val type: Int
) {

    suspend fun run() {
        when (type) {
            1 -> {
                ChatUserRepository.getInstance().clearAll()
                MessageRepository.getInstance().deleteAll()
                // Local data is already gone whatever the server answers; the result is posted
                // only on success.
                if (ApiProvider.chatApi.clearChatUser().isSuccess) {
                    viewModel.chatClearResult.value = Response.protocol(type)
                }
            }
            2 -> {
                if (ApiProvider.callApi.clearCallUser().isSuccess) {
                    viewModel.callClearResult.value = Response.protocol(type)
                }
            }
        }
    }
}
