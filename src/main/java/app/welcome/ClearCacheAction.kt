package app.welcome

import tech.telbebex.livechat.app.other.SettingsActivity

class ClearCacheAction(private val activity: SettingsActivity) : () -> Unit {
    override fun invoke() {
        val viewModel = activity.viewModel
        viewModel.launch(block = ClearCacheTask(viewModel))
    }
}
