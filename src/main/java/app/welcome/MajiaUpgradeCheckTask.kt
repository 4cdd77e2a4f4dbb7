/*
 * Loads the app config, then checks for an upgrade if the config's upgrade flag is set and
 * otherwise preloads.
 */
package app.welcome

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import tech.telbebex.livechat.app.app.AppData

class MajiaUpgradeCheckTask(private val viewModel: WelcomeViewModel) {

    suspend operator fun invoke() {
        coroutineScope { async { viewModel.loadAppConfig() }.await() }
        if (AppData.appConfig!!.upgrade)
            viewModel.checkUpgrade()
        else
            viewModel.preLoad()
    }
}
