package app.welcome

import tech.telbebex.livechat.app.other.SettingsActivity

class ClearCacheAction(private val activity: SettingsActivity) : () -> Unit {
    override fun invoke() {
        val viewModel = SettingsActivity.binding(activity)
        viewModel.launch(block = ClearCacheTask(viewModel, null))
    }
}
