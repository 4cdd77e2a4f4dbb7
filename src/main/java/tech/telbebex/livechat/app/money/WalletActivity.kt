/*
 * Shows the wallet page. The title, the activity and the withdraw config are bound once. Every
 * resume reloads the wallet, and a protocol 1 result binds viewModel.profile() as the withdraw
 * profile.
 */
package tech.telbebex.livechat.app.money

import androidx.lifecycle.Observer
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.app.AppData
import app.base.BaseViewModelActivity
import app.model.DepositInfo
import app.ui.binding.WalletBinding
import app.money.WalletViewModel
import app.money.loadWallet

class WalletActivity : BaseViewModelActivity<WalletViewModel, WalletBinding>() {


    override val layoutId = R.layout.activity_wallet

    override fun getViewModelClass() = WalletViewModel::class.java

    override fun initView() {
        binding.setPresenter(DepositInfo(title = "钱包管理"))
        binding.setWalletActivity(this)
        binding.setWithdrawConfig(AppData.appConfig!!.withdrawConfig)
        viewModel.result.observe(this, Observer {
            when(it.protocol) {
                1 -> {
                    binding.setWithdrawProfile(viewModel.profile())
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume means an account bound on another screen appears when the user
        // returns.
        viewModel.launch {
            viewModel.loadWallet()
        }
    }
}
