/*
 * A no-argument callback for the gift record screen. It shows a confirm dialog; only the positive
 * button starts clearRecords in the activity's view model, and the negative one just closes.
 */
package app.social.gift

import app.widget.ConfirmDialog
import tech.telbebex.livechat.app.social.gift.GiftRecordActivity

/** "清空记录" of the gift records: asks, then clears them. */
class ClearRecordListener(private val activity: GiftRecordActivity) : () -> Unit {
    override fun invoke() {
        ConfirmDialog(activity)
            .setTitle("清空记录")
            .setMessage("确定清空礼物记录吗？")
            .setPositiveButton { activity.viewModel.launch { activity.viewModel.clearRecords() } }
            .setNegativeButton {}
            .show()
    }
}
