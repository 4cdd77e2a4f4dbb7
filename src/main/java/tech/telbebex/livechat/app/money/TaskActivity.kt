/*
 * Lists the daily reward tasks and turns completed shares into reward claims. A Tencent instance
 * from the app config and a QQ listener are wrapped in a ShareListener. A completed QQ share
 * claims the type 3 task, and a "WeChatShare" broadcast claims the type 2 task. The receiver is
 * registered in initView and unregistered in onDestroy. The view model loads the tasks once, and
 * each result rebinds the view and redraws the adapter.
 */
package tech.telbebex.livechat.app.money

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.tauth.Tencent
import tech.telbebex.livechat.app.BR
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.other.Task
import tech.telbebex.livechat.app.app.AppData
import app.base.BaseViewModelActivity
import app.ui.adapter.BindingRecyclerAdapter
import app.model.DepositInfo
import app.logging.Logger
import tech.telbebex.livechat.app.common.QqUiListener
import app.ui.binding.ShareListBinding
import app.money.TaskViewModel
import app.money.loadTasks
import tech.telbebex.livechat.app.share.ShareListener
import app.util.ToastUtils

class TaskActivity : BaseViewModelActivity<TaskViewModel, ShareListBinding>() {

    override val layoutId = R.layout.activity_task

    override fun getViewModelClass() = TaskViewModel::class.java

    /**
     * These fields are all set in initView. onDestroy only guards tencent with an isInitialized
     * check.
     */
    lateinit var tencent: Tencent
    lateinit var qqUiListener: QqUiListener
    lateinit var shareListener: ShareListener
    lateinit var wechatBroadcastReceiver: WechatBroadcastReceiver
    override fun initView() {
        tencent = AppData.appConfig!!.createTencent()
        // A cancelled share only shows a toast, so nothing is claimed. A completed share claims
        // the first task whose type is 3.
        qqUiListener = object : QqUiListener {

            override fun onCancel() {
                Logger.logVerbose("取消了分享")
                ToastUtils.show("分享成功才能领取奖励哦")
            }

            override fun onComplete(any: Any?) {
                Logger.logVerbose("QQ空间分享回调 $any")
                // A task of type 3 must already be in the list when QQ reports completion; the !!
                // turns an absent task into a NullPointerException.
                viewModel.tasks.firstOrNull { it.type == 3 }!!.apply {
                    viewModel.claimReward(this)
                }
            }
        }

        shareListener = ShareListener(tencent, qqUiListener)
        wechatBroadcastReceiver = WechatBroadcastReceiver()
        binding.setDataItem(DepositInfo(title = "每日奖励", showBack = true))
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager

        // The adapter reads viewModel.tasks directly, so notifyDataSetChanged shows only the data
        // that has been placed in that list.
        adapter = BindingRecyclerAdapter<Task>(viewModel.tasks, R.layout.item_task, BR.task,
            BR.activity, this)
        binding.recyclerView.adapter = adapter
        binding.setListItem(viewModel)
        // Results 1 and 2 are handled the same way: the view model is rebound and every row is
        // redrawn.
        viewModel.result.observe(this, Observer {
            when(it.protocol) {
            1 -> {
                binding.setListItem(viewModel)
                adapter.notifyDataSetChanged()
            }
            2 -> {
                binding.setListItem(viewModel)
                adapter.notifyDataSetChanged()
            }
        }})
        // Tasks are loaded only once, here; onResume rebinds but does not reload.
        viewModel.launch {
            viewModel.loadTasks()
        }
        // registered once: one WeChat share claims its reward once
        val intentFilter = IntentFilter()
        intentFilter.addAction("WeChatShare")
        // With RECEIVER_NOT_EXPORTED, only broadcasts sent from inside this app can reach the
        // receiver.
        registerReceiver(wechatBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
    }

    lateinit var adapter: BindingRecyclerAdapter<Task>

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only these two request codes are passed to Tencent, so QQ share results reach
        // qqUiListener.onComplete or onCancel.
        if (requestCode == 10104 || requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqUiListener)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::tencent.isInitialized) {
            tencent.releaseResource()
        }
        // The receiver is unregistered without a check, so this relies on initView having run and
        // registered it.
        unregisterReceiver(wechatBroadcastReceiver)
    }

    override fun onResume() {
        super.onResume()
        binding.setListItem(viewModel)
    }
    /**
     * The receiver is an inner class so it can reach the activity's viewModel.
     */
    inner class WechatBroadcastReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            Logger.logVerbose("分享朋友圈完成")
            // The type 2 task must be present when the broadcast arrives, for the same reason as
            // the QQ case above.
            viewModel.tasks.firstOrNull { it.type == 2 }!!.apply {
                viewModel.claimReward(this)
            }
        }
    }
}
