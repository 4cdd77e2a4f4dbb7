/*
 * The launch screen runs a chain of steps through WelcomeViewModel. start runs ResolveBaseUrlTask
 * on the IO dispatcher. Protocol 3 then triggers GetCurrentUserTask, and the later steps report
 * through progress. When progress reaches 100, the screen opens the main screen if a user was
 * loaded and sign-in otherwise, then finishes through WelcomeFinishAction. Protocol 1 carries an
 * AppVersion and leads to the upgrade dialog, whose download reports on upgradeResult. Protocol 2
 * offers a retry, which runs start again from the beginning.
 */
package tech.telbebex.livechat.app.other

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import app.base.BaseViewModelActivity
import app.ui.binding.ActivityWelcomeBinding
import app.ui.binding.LoadingBinding
import app.util.ActivityLauncher
import app.util.ToastUtils
import app.welcome.DownloadApkTask
import app.welcome.GetCurrentUserTask
import app.welcome.ResolveBaseUrlTask
import app.welcome.WelcomeFinishAction
import app.welcome.WelcomeViewModel
import app.widget.ConfirmDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.other.AppVersion
import tech.telbebex.livechat.app.app.AppData

/**
 * The launcher: resolves the base URL (protocol 3), loads the current user, the app config and
 * the version check, preloads (progress to 100), then opens the main screen when signed in, else
 * sign-in. A forced upgrade (protocol 1) shows the upgrade dialog; a failure (protocol 2) offers a
 * retry.
 */
class WelcomeActivity : BaseViewModelActivity<WelcomeViewModel, ActivityWelcomeBinding>() {
    override val layoutId: Int
        get() = R.layout.activity_welcome

    override fun getViewModelClass() = WelcomeViewModel::class.java

    override fun initView() {
        viewModel.result.observe(this, Observer {
            when (it.protocol) {
                // Loading the current user comes only after the base URL has been resolved, so its
                // request goes to the resolved address.
                3 -> viewModel.launch(false) { GetCurrentUserTask(viewModel)() }
                1 -> showUpgrade(it.data as AppVersion)
                // The retry restarts the whole chain from URL resolution, not only the step that
                // failed.
                2 -> ConfirmDialog(this)
                    .setTitle("加载失败")
                    .setMessage("网络异常，请检查网络后重试")
                    .setPositiveButton("重试") { start() }
                    .show()
            }
        })
        viewModel.progress.observe(this, Observer {
            binding.progressBar.progress = it
            // Only the value 100 leaves the screen. Which screen opens depends on whether a
            // current user exists at that moment.
            if (it == 100) {
                if (AppData.currentUser != null) ActivityLauncher.openMain() else ActivityLauncher.openSignIn()
                WelcomeFinishAction(this)()
            }
        })
        start()
    }

    private fun start() {
        // The base URL is resolved on Dispatchers.IO inside the view model's task, so the main
        // thread is not blocked.
        viewModel.launchTask(false) {
            withContext(Dispatchers.IO) { ResolveBaseUrlTask(viewModel)() }
        }
    }

    /** The forced upgrade: the new version's notes, then the download's progress and the install. */
    private fun showUpgrade(version: AppVersion) {
        ConfirmDialog(this)
            .setTitle("发现新版本 ${version.versionName}")
            .setMessage(version.content)
            .setPositiveButton("立即升级") {
                val progress = LoadingBinding.inflate(LayoutInflater.from(this))
                val dialog = ConfirmDialog(this).setTitle("正在下载").setContentView(progress.root)
                dialog.show()
                // Each status update refreshes the progress view. Status 1 installs info.file.
                // Status 2 closes the dialog, shows a toast and reopens the upgrade dialog so the
                // user can try again.
                viewModel.upgradeResult.observe(this, Observer { info ->
                    progress.setModel(info)
                    if (info.status == 1) {
                        dialog.dismiss()
                        // ACTION_VIEW with the package-archive MIME type lets the system installer
                        // open the APK. NEW_TASK lets it start as a separate task.
                        startActivity(
                            Intent(Intent.ACTION_VIEW)
                                .setDataAndType(Uri.fromFile(info.file), "application/vnd.android.package-archive")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    } else if (info.status == 2) {
                        dialog.dismiss()
                        ToastUtils.show("下载失败")
                        showUpgrade(version)
                    }
                })
                // The download runs on Dispatchers.IO, and its progress arrives through
                // upgradeResult, which is observed above.
                viewModel.launchTask(false) {
                    withContext(Dispatchers.IO) { DownloadApkTask(viewModel, version.url)() }
                }
            }
            .show()
    }
}
