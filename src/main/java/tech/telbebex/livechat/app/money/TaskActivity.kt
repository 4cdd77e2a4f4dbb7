package tech.telbebex.livechat.app.money

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.tauth.Tencent
import tech.telbebex.livechat.app.BR
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.other.Task
import tech.telbebex.livechat.app.app.AppData
import app.base.BaseViewModelActivity
import app.ui.adapter.BindingRecyclerAdapter
import tech.telbebex.livechat.app.common.DepositInfo
import tech.telbebex.livechat.app.common.QqUiListener
import app.ui.binding.ShareListBinding
import tech.telbebex.livechat.app.money.model.TaskViewModel
import tech.telbebex.livechat.app.money.model.loadTasks
import tech.telbebex.livechat.app.share.ShareListener
import app.util.ToastUtils

class TaskActivity : BaseViewModelActivity<TaskViewModel, ShareListBinding>() {

    override val layoutId = R.layout.activity_task

    override fun getViewModelClass() = TaskViewModel::class.java

    lateinit var tencent: Tencent
    lateinit var qqUiListener: QqUiListener
    lateinit var shareHelper: ShareListener
    lateinit var wechatBroadcastReceiver: WechatBroadcastReceiver
    override fun initView() {
        tencent = AppData.appConfig!!.createTencent()
        qqUiListener = object : QqUiListener {

            override fun onCancel() {
                r.a.a.a("取消了分享")
                ToastUtils.show("分享成功才能领取奖励哦")
            }

            override fun onComplete(any: Any?) {
                r.a.a.a("QQ空间分享回调 $any")
                viewModel.tasks.firstOrNull { it.type == 3 }!!.apply {
                    viewModel.claimReward(this)
                }
            }
        }

        shareHelper = ShareListener(tencent, qqUiListener)
        wechatBroadcastReceiver = WechatBroadcastReceiver()
        binding.dataItem = DepositInfo(title = "每日奖励", showBackButton = true)
        val layoutManager = LinearLayoutManager(this)
        binding.rvTask.layoutManager = layoutManager

        adapter = BindingRecyclerAdapter<Task>(viewModel.tasks, R.layout.list_item_task, BR.taskViewModel,
            BR.presenter, this)
        binding.rvTask.adapter = adapter
        binding.listItem = viewModel
        viewModel.result.observe(this, Observer {
            when(it.protocol) {
            1 -> {
                binding.listItem = viewModel
                adapter.notifyDataSetChanged()
            }
            2 -> {
                binding.listItem = viewModel
                adapter.notifyDataSetChanged()
            }
        }})
        viewModel.launch {
            viewModel.loadTasks()
        }
    }

    lateinit var adapter: BindingRecyclerAdapter<Task>

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10104 || requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqUiListener)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::tencent.isInitialized) {
            tencent.releaseResource()
        }
        unregisterReceiver(wechatBroadcastReceiver)
    }

    override fun onResume() {
        super.onResume()
        binding.listItem = viewModel
        val intentFilter = IntentFilter()
        intentFilter.addAction("WeChatShare")
        ContextCompat.registerReceiver(this, wechatBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }
    inner class WechatBroadcastReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            r.a.a.a("分享朋友圈完成")
            viewModel.tasks.firstOrNull { it.type == 2 }!!.apply {
                viewModel.claimReward(this)
            }
        }
    }
}
