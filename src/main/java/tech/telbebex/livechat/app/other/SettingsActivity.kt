/*
 * Builds the settings screen and reacts to account results from its view model. Protocol 1 ends
 * the session: it sets the initialization flag, stops the web socket, clears cookies, opens
 * sign-in and finishes. Protocol 2 shows a dialog on the tracked current activity that confirms
 * the account was deleted. The power-saving tip, about text and cache size are filled in before
 * the view model is bound.
 */
package tech.telbebex.livechat.app.other

import androidx.lifecycle.Observer
import app.base.BaseViewModelActivity
import app.ui.binding.ActivitySettingsBinding
import app.widget.ConfirmDialog
import app.model.DepositInfo
import app.util.ActivityLauncher
import app.util.ActivityTracker
import app.welcome.BackToSignInAction
import app.welcome.SettingsViewModel
import app.welcome.getCacheSize
import app.chat.event.WebSocketManager
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.app.AppData
import java.util.Locale

class SettingsActivity : BaseViewModelActivity<SettingsViewModel, ActivitySettingsBinding>() {

    override fun initView() {
        binding.apply {
            presenter = DepositInfo(title = "设置")
            settingsActivity = this@SettingsActivity
        }
        // AppData.appConfig must already be loaded; a null here throws before any setup below
        // runs.
        val appName = AppData.appConfig!!.appName
        viewModel.apply {
            result.observe(this@SettingsActivity, Observer<Response<*>> { protocol ->
                when(protocol.protocol) {
                    1 -> {
                        // The socket and cookies are cleared before sign-in opens, so the sign-in
                        // screen starts without the old connection or cookies. Any other protocol
                        // value is ignored.
                        ActivityTracker.initialization = true
                        WebSocketManager.stop()
                        ApiProvider.clearCookies()
                        ActivityLauncher.openSignIn()
                        finish()
                    }
                    // The dialog is attached to the tracked current activity, which must not be
                    // null. Confirming runs BackToSignInAction.
                    2 -> ConfirmDialog(ActivityTracker.currentActivity!!).run {
                        setTitle("温馨提示")
                        setMessage("注销账号成功")
                        setPositiveButton(onClick = BackToSignInAction)
                        show()
                    }
                }
            })
            // The app name fills both %s slots.
            powerSavingTip = String.format(
                Locale.CHINA,
                "系统为了省电，运行在后台的应用很快会被系统关闭。请关掉系统对%s的省电优化，%s将在后台一直运行，这会让您避免漏接视频",
                appName, appName
            )
            // The cache size is computed once here and is not recalculated while the screen stays
            // open.
            cacheSize = getCacheSize(this@SettingsActivity)
            aboutText = String.format(Locale.CHINA, "关于%s", appName)
        }
        // Bound after its text fields are set, so the first bind already shows them.
        binding.settingsViewModel = viewModel
    }

    override fun getViewModelClass() = SettingsViewModel::class.java
    override val layoutId = R.layout.activity_settings


}
