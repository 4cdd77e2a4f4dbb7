/*
 * Logs out on the server and returns its reply. Only a successful reply posts protocol 1; a failed
 * one posts nothing to the screen.
 */
package app.welcome

import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response

/**
 * 退出登录: the server ends the session, then protocol 1 tells the screen to sign out here too.
 */
class LogoutJob(private val viewModel: SettingsViewModel) : suspend () -> Response<Any> {
    override suspend fun invoke(): Response<Any> = ApiProvider.userApi.logout().also {
        if (it.isSuccess) viewModel.result.value = Response.protocol<Any>(1)
    }
}
