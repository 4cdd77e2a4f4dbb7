package tech.telbebex.livechat.app.money

import androidx.lifecycle.Observer
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.app.AppData
import app.base.BaseViewModelActivity
import tech.telbebex.livechat.app.common.DepositInfo
import app.ui.binding.WalletBinding
import tech.telbebex.livechat.app.money.model.WalletViewModel
import tech.telbebex.livechat.app.money.model.loadWallet

class WalletActivity : BaseViewModelActivity<WalletViewModel, WalletBinding>() {


    override val layoutId = R.layout.activity_wallet

    override fun getViewModelClass() = WalletViewModel::class.java

    override fun initView() {
        binding.presenter = DepositInfo(title = "钱包管理")
        binding.walletActivity = this
        binding.withdrawConfig = AppData.appConfig!!.withdrawConfig
        viewModel.result.observe(this, Observer {
            when(it.protocol) {
                1 -> {
                    binding.withdrawProfile = viewModel.profile()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        viewModel.launch {
            viewModel.loadWallet()
        }
    }
}
