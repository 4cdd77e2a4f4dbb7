/*
 * Loads the app config and then runs the upgrade check. For a majia APK, the config's upgrade flag
 * decides between checking for an upgrade and preloading.
 */
package app.welcome

import app.core.context.AppContext
import app.util.ApkInfoHelper
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import tech.telbebex.livechat.app.app.AppData

class UpgradeCheckTask(private val viewModel: WelcomeViewModel) {

    suspend operator fun invoke() {
        if (!ApkInfoHelper.getApkInfo(AppContext.getContext()).majia) {
            coroutineScope { async { viewModel.loadAppConfig() }.await() }
            // Each await finishes before the next block starts, so checkUpgrade always runs after
            // loadAppConfig completes.
            coroutineScope { async { viewModel.checkUpgrade() }.await() }
        } else {
            coroutineScope { async { viewModel.loadAppConfig() }.await() }
            if (AppData.appConfig!!.upgrade)
                viewModel.checkUpgrade()
            else
                viewModel.preLoad()
        }
    }
}
