package app.welcome

import app.util.ApkInfoLoader
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import tech.telbebex.livechat.app.app.AppData
import tech.telbebex.livechat.app.other.WelcomeViewModel

class UpgradeCheckTask(private val viewModel: WelcomeViewModel) {

    suspend operator fun invoke() {
        if (!ApkInfoLoader.getApkInfo().majia) {
            coroutineScope { async { viewModel.checkUpgrade2() }.await() }
        } else {
            coroutineScope { async { viewModel.loadAppConfig() }.await() }
            if (AppData.appConfig!!.upgrade)
                viewModel.checkUpgrade2()
            else
                viewModel.preLoad()
        }
    }
}
