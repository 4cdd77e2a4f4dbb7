/*
 * Asks the server to delete the account and returns its reply. Only success stops the socket and
 * posts protocol 2.
 */
package app.welcome

import app.chat.event.WebSocketManager
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response

/**
 * 注销账号: once the server has closed the account, the session ends here too and protocol 2 tells the screen.
 */
class CancelAccountTask(private val viewModel: SettingsViewModel) : suspend () -> Response<Any> {
    override suspend fun invoke(): Response<Any> = ApiProvider.userApi.cancelAccount().also {
        if (it.isSuccess) {
            // The socket is stopped first, so it is already closed when the screen handles
            // protocol 2.
            WebSocketManager.stop()
            viewModel.result.value = Response.protocol<Any>(2)
        }
    }
}
