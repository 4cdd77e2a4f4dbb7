/*
 * Runs the reset-password screen and reacts to the view model's result stream. A protocol 2 result
 * wraps the send-code response in its data. A failure with code -2 opens a dialog listing support
 * WeChat ids, whose items call back into copyWeChat; any other outcome starts a 60-second resend
 * countdown if none is running. A protocol 1 result means the reset succeeded and closes the
 * screen. The countdown lives in countDownTimer, is cancelled and cleared in onPause and cancelled
 * again in onDestroy.
 */
package tech.telbebex.livechat.app.user

import android.content.ClipboardManager
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseViewModelActivity
import app.ui.binding.SimpleTextBaseBinding
import app.ui.binding.ForgetPwdBinding
import app.money.CopyWeChatListener
import app.ui.adapter.BindingRecyclerAdapter
import app.model.DepositInfo
import app.user.ForgetPwdCountDownTimer
import app.user.ForgetPwdViewModel
import app.user.NoOpAction
import app.util.ToastUtils
import app.widget.ConfirmDialog
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.app.AppData

class ForgetPwdActivity : BaseViewModelActivity<ForgetPwdViewModel, ForgetPwdBinding>(),
    CopyWeChatListener {
    override val layoutId: Int
        get() = R.layout.activity_forget_pwd

    /**
     * Non-null only while a countdown runs; onSendCodeResult uses null to decide whether to start
     * a new one.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Total countdown length in seconds; reset to 60 each time a countdown starts.
     */
    var countdownSeconds: Long = 60
    /**
     * The open support dialog, kept so copyWeChat can dismiss it after copying.
     */
    private var dialog: ConfirmDialog?=null

    override fun getViewModelClass() = ForgetPwdViewModel::class.java

    companion object {
        /** The screen's binding, for its countdown timer. */
        @JvmStatic
        fun getBinding(activity: ForgetPwdActivity) = activity.binding
    }

    override fun copyWeChat(wechat: String) {
        // Does nothing when no dialog has been shown yet.
        dialog?.dismiss()
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setText(wechat)
        ToastUtils.show("微信号已复制，请打开微信联系客服")
    }

    private fun onSendCodeResult(response: Response<*>) {
        // Only a failure with code -2 takes the dialog path; every other response reaches the
        // countdown below.
        if (!response.isSuccess && response.code == -2) {
            val appConfig = AppData.appConfig!!
            // With no support ids configured, nothing is shown and no countdown starts.
            if (appConfig.keFuWeChats.isEmpty()) {
                return
            }
            val inflater = LayoutInflater.from(this)
            val dialogBinding = SimpleTextBaseBinding.inflate(inflater)
            dialogBinding.setTitle("短信验证码发送失败，请添加客服微信获取短信验证码")
            dialogBinding.recyclerView.run {
                layoutManager = LinearLayoutManager(this@ForgetPwdActivity)
                // 54 and 19 are the data binding variable ids of the item and its click handler
                adapter = BindingRecyclerAdapter(
                    AppData.appConfig!!.keFuWeChats,
                    R.layout.item_kefu_wechat,
                    54,
                    19,
                    this@ForgetPwdActivity
                )
            }

            val dialog = ConfirmDialog(this)
            dialog.setTitle("温馨提示")
            dialog.setContentView(dialogBinding.root)
            dialog.cancelable = true
            dialog.setPositiveButton("我知道了", NoOpAction)
            dialog.show()
            this.dialog = dialog
            return
        }

        // While countDownTimer is non-null, a repeated response leaves the running countdown
        // untouched.
        if (countDownTimer == null) {
            countdownSeconds = 60
            // 60 * 1000 = 60000 ms in total, ticking every 1000 ms; the timer receives this
            // activity.
            countDownTimer = ForgetPwdCountDownTimer(this, countdownSeconds * 1000, 1000)
            countDownTimer!!.start()
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the field means the next send after returning starts a fresh 60-second
        // countdown.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
    }

    override fun initView() {
        binding.setTopBar(DepositInfo(title = "重置密码"))

        viewModel.result.observe(this, Observer<Any> {
            // The observer is typed Any, so the value is cast; a value that is not a Response
            // would throw here.
            val response: Response<*> = it as Response<*>
            when (response.protocol) {
                // For protocol 2 the send-code response is nested in data and is cast before
                // handling.
                2 -> {
                    @Suppress("UNCHECKED_CAST")
                    onSendCodeResult(response.data as Response<Any>)
                }
                1 -> {
                    ToastUtils.show("重置密码成功")
                    this.finish()
                }
            }
        })

        binding.clickHandler = this
        binding.viewModel = viewModel

        // Each of the four watchers reassigns the view model on every text change, which makes the
        // binding re-evaluate its expressions so that views depending on the entered values
        // update.
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.viewModel = viewModel
            }
        })
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.viewModel = viewModel
            }
        })

        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.viewModel = viewModel
            }
        })

        binding.etPassword2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.viewModel = viewModel
            }
        })
    }
}
