/*
 * Hosts SignUpPresenter and reacts to its result: protocol 2 is a code sent, protocol 1 a finished
 * sign-up. A finished sign-up marks the tracker initialized, opens the main screen and closes this
 * one.
 */
package tech.telbebex.livechat.app.user

import androidx.lifecycle.Observer
import app.base.BaseViewModelActivity
import app.model.DepositInfo
import app.ui.binding.SignUpBinding
import app.user.SignUpPresenter
import app.util.ActivityLauncher
import app.util.ActivityTracker
import app.util.ToastUtils
import tech.telbebex.livechat.app.R

/**
 * Sign-up (from sign-in, or after a QQ or WeChat sign-in found no account): the account made is
 * signed in and the main screen opens.
 */
class SignUpActivity : BaseViewModelActivity<SignUpPresenter, SignUpBinding>() {
    override val layoutId: Int
        get() = R.layout.activity_sign_up

    override fun getViewModelClass() = SignUpPresenter::class.java

    override fun initView() {
        binding.setViewModel(DepositInfo(title = "注册", showBack = true))
        binding.setActivity(this)
        binding.setPresenter(viewModel)
        viewModel.result.observe(this, Observer {
            when (it.protocol) {
                // Protocol 2 only confirms the code was sent; the form stays open.
                2 -> ToastUtils.show("验证码已发送")
                1 -> {
                    // Set before openMain so the main screen finds the app initialized.
                    ActivityTracker.initialization = true
                    ActivityLauncher.openMain()
                    // Closed so back does not return to the sign-up form.
                    finish()
                }
            }
        })
    }
}
