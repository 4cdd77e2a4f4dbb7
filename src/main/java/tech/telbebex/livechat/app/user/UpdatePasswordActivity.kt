/*
 * Binds UpdatePasswordViewModel to the form and closes with a toast once it posts protocol 1.
 */
package tech.telbebex.livechat.app.user

import androidx.lifecycle.Observer
import app.base.BaseViewModelActivity
import app.ui.binding.ActivityUpdatePasswordBinding
import app.user.UpdatePasswordViewModel
import app.util.ToastUtils
import tech.telbebex.livechat.app.R

/**
 * Changes the password (from Settings): the current one and the new one twice; protocol 1 is the
 * change done.
 */
class UpdatePasswordActivity : BaseViewModelActivity<UpdatePasswordViewModel, ActivityUpdatePasswordBinding>() {
    override val layoutId: Int
        get() = R.layout.activity_update_password

    override fun getViewModelClass() = UpdatePasswordViewModel::class.java

    override fun initView() {
        binding.viewModel = viewModel
        // Protocols other than 1 are ignored here, so the screen stays open.
        viewModel.result.observe(this, Observer {
            if (it.protocol == 1) {
                ToastUtils.show("修改密码成功")
                finish()
            }
        })
    }
}
