/*
 * Fetches the current user and stores it in AppData on success, then hands off to
 * UpgradeCheckTask. On failure, MajiaUpgradeCheckTask runs instead.
 */
package app.welcome

import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.app.AppData
import app.logging.Logger

class GetCurrentUserTask(private val viewModel: WelcomeViewModel) {

    suspend operator fun invoke(): Response<Any> {
        val response = ApiProvider.userApi.get(viewModel.userRequest)
        Logger.logVerbose("获取当前用户完成 ${response.data}")
        if (response.isSuccess) {
            AppData.currentUser = response.data!!
            UpgradeCheckTask(viewModel).invoke()
        } else {
            MajiaUpgradeCheckTask(viewModel).invoke()
        }
        // Always returns an empty Response, whatever the fetch produced.
        return Response()
    }
}
