/*
 * Drives the top-up screen, reacting to results posted on the view model's result LiveData by
 * protocol number. Protocol 1 builds one DepositFragment tab per category that has items. Protocol
 * 2 carries the order response and hands payment to WeChat or to an external URL. Protocol 3
 * reports a finished top-up. startDeposit checks the selection before calling viewModel.deposit,
 * or, for pay type 3, shows a customer-service WeChat list whose taps come back through
 * copyWeChat.
 */
package tech.telbebex.livechat.app.money

import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout

import app.base.BaseViewModelActivity
import app.ui.adapter.BindingRecyclerAdapter
import app.model.DepositInfo
import app.base.FragmentPagerAdapter
import app.money.CopyWeChatListener
import app.money.DepositViewModel
import app.money.DepositFragment
import app.money.DialogDismissListener

import app.ui.binding.DepositBindingBase
import app.ui.binding.SimpleTextBaseBinding as DialogDepositKefuBinding
import app.logging.Logger
import app.util.ActivityLauncher
import app.util.ContentEncoder
import app.util.ToastUtils

import app.widget.ConfirmDialog

import tech.telbebex.livechat.app.BR
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.WeChat
import tech.telbebex.livechat.app.api.money.DepositOrder
import tech.telbebex.livechat.app.api.money.DepositRequest
import tech.telbebex.livechat.app.api.money.DepositUrl
import tech.telbebex.livechat.app.api.money.DepositWxMiniProgram
import tech.telbebex.livechat.app.app.AppData

class DepositActivity : BaseViewModelActivity<DepositViewModel, DepositBindingBase>(), CopyWeChatListener {

    override val layoutId: Int
        get() = R.layout.activity_deposit

    override fun getViewModelClass(): Class<DepositViewModel> = DepositViewModel::class.java

    lateinit var adapter: FragmentPagerAdapter
    /**
     * Kept so copyWeChat can close the manual top-up dialog.
     */
    var payDialog: ConfirmDialog? = null

    override fun initView() {
        binding.info = DepositInfo(
                title = "我的余额",
                rightText = "联系客服",
                showClear = true,
                rightAction = {
                    ActivityLauncher.openServiceChat()
                }
        )
        binding.listener = this
        viewModel.result.observe(this, Observer {
            when (it.protocol) {
                1 -> {
                    binding.viewModel = viewModel
                    // Categories with no items get no tab, so tab positions index this filtered
                    // list.
                    val categories = viewModel.depositInfo.categories.filter { it.items.isNotEmpty() }
                    val fragments = categories.map { c ->
                        val fragment: Fragment = DepositFragment()
                        // Each fragment learns its category only through the "type" argument.
                        fragment.arguments = Bundle().apply { putInt("type", c.type) }
                        fragment
                    }
                    val pageTitles = categories.map { it.name }
                    // Only the first protocol 1 result builds the adapter. Later ones reuse it.
                    if (!::adapter.isInitialized) {
                        adapter = FragmentPagerAdapter(supportFragmentManager, fragments, pageTitles)
                    }
                    binding.vpDeposit.adapter = adapter
                    pageTitles.forEach { binding.tabs.addTab(it) }

                    // With the buyVip extra, the first category of type 1 is preselected. For
                    // types [2, 1, 3] the tab is 1. Without a type 1 category it stays 0.
                    var defTab = 0
                    if (intent.getBooleanExtra("buyVip", false)) {
                        val pos = categories.indexOfFirst { c -> c.type == 1 }
                        if (pos != -1) {
                            defTab = pos
                        }
                    }
                    binding.vpDeposit.currentItem = defTab
                    binding.tabs.setupWithViewPager(binding.vpDeposit)
                    binding.vpDeposit.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabs.tabLayout))
                }
                2 -> {
                    // The cast is unchecked. Protocol 2 is assumed to carry a
                    // Response<DepositOrder>.
                    val orderResponse = it.data as Response<DepositOrder>
                    if (!orderResponse.isSuccess) {
                        ToastUtils.showToast(orderResponse.message)
                    } else {
                        // A successful response is assumed to hold an order.
                        val order = orderResponse.data!!
                        // order.data is a JSON string whose shape depends on payType: 14 means a
                        // mini-program target, anything else a payment URL.
                        if (order.payType == 14) {
                            val program = ContentEncoder.gson.fromJson(order.data, DepositWxMiniProgram::class.java)
                            WeChat.launchMiniProgram(program.userName, program.path)
                        } else {
                            val depositUrl = ContentEncoder.gson.fromJson(order.data, DepositUrl::class.java)
                            val url = depositUrl.url
                            // The message names the app expected to handle the URL: WeChat when
                            // channelType is 2, otherwise Alipay.
                            var errText = "请先安装支付宝"
                            if (order.channelType == 2) {
                                errText = "请先安装微信"
                            }
                            try {
                                val uri = Uri.parse(url)
                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                ToastUtils.showToast(errText)
                                Logger.logVerbose("唤起 url:%s 失败", url)
                            }
                        }
                    }
                }
                3->{
                    ToastUtils.showToast("充值成功")
                    // Rebinding refreshes the displayed balance from the view model.
                    binding.viewModel = viewModel
                }
            }
        })
    }

    fun startDeposit(payType: Int) {
        // Runs for every pay type, including manual top-up, so an item must always be picked
        // first.
        if (viewModel.selectedItem == null) {
            ToastUtils.showToast("请选择充值商品")
            return
        }
        // pay type 3: manual top-up through customer service
        if (payType == 3) {
            // With no configured WeChat accounts, only a toast is shown and no dialog opens.
            if (AppData.appConfig!!.keFuWeChats.isEmpty()) {
                ToastUtils.showToast("人工代充请联系客服")
            } else {
                val dialogBinding = DialogDepositKefuBinding.inflate(LayoutInflater.from(this))
                dialogBinding.title = "人工代充请加客服微信进行操作"
                dialogBinding.recyclerView.layoutManager = LinearLayoutManager(this)
                // The activity is passed as the row listener, so tapping an account calls
                // copyWeChat.
                dialogBinding.recyclerView.adapter = BindingRecyclerAdapter(AppData.appConfig!!.keFuWeChats, R.layout.item_deposit_wechat, BR.wechat, BR.listener, this)
                payDialog = ConfirmDialog(this)
                payDialog!!.setTitle("人工代充")
                payDialog!!.setContentView(dialogBinding.root)
                payDialog!!.cancelable = true
                payDialog!!.setPositiveButton("我知道了", DialogDismissListener)
                payDialog!!.show()
            }
            // Manual top-up never sends a deposit request.
            return
        }
        val currentItem = viewModel.selectedItem!!
        // item type 3 can only be bought by users with an active VIP
        if (currentItem.type == 3 && !AppData.currentUser!!.vipInUse()) {
            ToastUtils.showToast("此商品仅限VIP购买")
            return
        }

        // The order result returns later as protocol 2 on viewModel.result.
        viewModel.deposit(DepositRequest(currentItem.id, payType))
    }

    /**
     * Dismisses the dialog if it is showing, puts the account on the clipboard and tells the user
     * to contact support in WeChat.
     */
    override fun copyWeChat(wechat: String) {
        payDialog?.dismiss()
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.text = wechat
        ToastUtils.showToast("微信号已复制，请打开微信联系客服")
    }


}
