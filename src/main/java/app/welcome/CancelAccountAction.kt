/*
 * Starts account deletion by launching CancelAccountTask on the settings screen's view model; it
 * fits wherever a no-argument callback is taken.
 */
package app.welcome

import tech.telbebex.livechat.app.other.SettingsActivity

class CancelAccountAction(private val activity: SettingsActivity) : () -> Unit {
    override fun invoke() {
        val viewModel = activity.viewModel
        viewModel.launch(block = CancelAccountTask(viewModel))
    }
}
