/*
 * Shows notification, ring and vibration settings. The ring and vibrate values are read from
 * SoundSettings once when the screen is created. The notification label is recomputed on every
 * onResume, so returning from the system settings shows the current state.
 */
package tech.telbebex.livechat.app.other

import androidx.core.app.NotificationManagerCompat
import app.base.BaseViewModel
import app.base.BaseViewModelActivity
import app.ui.binding.NotifyBinding
import app.model.DepositInfo
import app.logging.Logger
import app.util.SoundSettings
import tech.telbebex.livechat.app.R

class NotifyActivity : BaseViewModelActivity<BaseViewModel, NotifyBinding>() {

    public override fun initView() {
        binding.model = DepositInfo(title = "消息提醒")
        // Starts with the disabled-state label, which onResume then replaces with the real state.
        binding.item = NotifyItem(
            "去开启",
            SoundSettings.ringEnabled,
            SoundSettings.vibrateEnabled,
        )
        binding.activity = this
    }

    override fun onResume() {
        super.onResume()
        binding.item?.apply {
            // Any exception while checking falls back to the disabled-state label.
            notifyState = try { if (NotificationManagerCompat.from(this@NotifyActivity).areNotificationsEnabled()) "已开启" else "去开启" } catch (e: Exception) { "去开启" }
        }
        // Assigning the same object again makes the binding re-read its fields, since NotifyItem
        // does not notify changes by itself.
        binding.item = binding.item
        Logger.logVerbose(binding.item?.notifyState)
    }

    /**
     * A plain mutable holder, so changing its fields does not update the views until it is
     * assigned to the binding again.
     */
    class NotifyItem(
        var notifyState: String,
        var ringEnabled: Boolean,
        var vibrateEnabled: Boolean
    )
    override val layoutId = R.layout.activity_notify
}
