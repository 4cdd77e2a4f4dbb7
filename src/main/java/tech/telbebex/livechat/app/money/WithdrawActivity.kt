/*
 * Drives the earnings withdrawal screen. The header action opens the wallet page through
 * WalletStarter. selectChannel checks that the chosen account is bound before storing the channel.
 * Every resume reloads the withdraw data. A protocol 1 result confirms the request with a dialog
 * and rebinds the pay type; a protocol 2 result rebinds the withdraw config from AppData.
 */
package tech.telbebex.livechat.app.money

import android.content.Intent
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.view.OptionsPickerView
import app.logging.Logger
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.app.AppData
import app.base.BaseViewModelActivity
import app.model.DepositInfo
import app.core.context.AppContext
import app.ui.binding.ActivityWithdrawBinding
import app.money.WithdrawSuccessCallback
import app.money.WithdrawViewModel
import app.money.loadWithdraw
import app.util.ActivityTracker
import app.util.ToastUtils
import app.widget.ConfirmDialog

class WithdrawActivity : BaseViewModelActivity<WithdrawViewModel, ActivityWithdrawBinding>() {


    override val layoutId = R.layout.activity_withdraw

    override fun getViewModelClass() = WithdrawViewModel::class.java
    override fun initView() {
        // rightAction takes a () -> Unit, which WalletStarter provides as a singleton.
        binding.setDataItem(DepositInfo(title = "我的收益", rightText = "钱包管理", rightAction = WalletStarter, showBack = true))
        binding.setPayType(viewModel)
        binding.setActivity(this)
        binding.setWithdrawConfig(AppData.appConfig!!.withdrawConfig)
        viewModel.result.observe(this, Observer {
            when(it.protocol) {
                1 -> {
                    ConfirmDialog(this).apply {
                        setMessage("申请提现成功")
                        setPositiveButton(onClick = WithdrawSuccessCallback)
                        show()
                    }
                    binding.setPayType(viewModel)
                }
                2 -> {
                    binding.setWithdrawConfig(AppData.appConfig!!.withdrawConfig)
                }
            }
        })
    }

    /**
     * WalletStarter starts from the tracked current activity when one exists. Otherwise it uses
     * the application context and adds FLAG_ACTIVITY_NEW_TASK, because starting an activity from a
     * context that is not an activity needs a new task.
     */
    object WalletStarter: () -> Unit {
        override fun invoke() {
            // 没有当前 activity 时用应用上下文并以新任务启动
            val context = if (ActivityTracker.currentActivity != null) ActivityTracker.currentActivity!!
            else AppContext.getContext()
            if (ActivityTracker.currentActivity == null) {
                Logger.logWarn("当前没有activity, %s", WalletActivity::class.java.simpleName)
            }
            val intent = Intent(context, WalletActivity::class.java)
            if (ActivityTracker.currentActivity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            Logger.logVerbose("start activity: %s", WalletActivity::class.java.simpleName)
        }
    }

    var opvWithdraw: OptionsPickerView<String>? = null
    /**
     * Channel 1 needs Alipay, 2 needs WeChat, and 3 needs a bank card. A missing binding shows a
     * toast and leaves the channel unchanged. Any other value is stored without a check.
     */
    fun selectChannel(channel: Int) {
        when(channel) {
            1 -> {
                if (viewModel.profile().withdrawAlipay == null) {
                    ToastUtils.show("请先绑定支付宝")
                    return
                }
            }
            2 -> {
                if (viewModel.profile().withdrawWechat == null) {
                    ToastUtils.show("请先绑定微信")
                    return
                }
            }
            3 -> {
                if (viewModel.profile().withdrawBank == null) {
                    ToastUtils.show("请先绑定银行卡")
                    return
                }
            }
        }
        viewModel.withdrawRequest.channel = channel
        // Rebinding makes the layout show the newly selected channel.
        binding.setPayType(viewModel)
    }

    override fun onResume() {
        super.onResume()
        // Loads on every resume, so bindings made on the wallet page are present before the next
        // selectChannel check.
        viewModel.launch {
            viewModel.loadWithdraw()
        }
    }

}
