/*
 * Shows a refreshable list of gift records for one user or for one dynamic, chosen by intent
 * extras. initView builds a GiftQuery into the view model, binds the refresh layout and the list
 * adapter to it, then starts loadGifts and a refresh. When the extras carry a positive dynamicId,
 * the top bar gets a fixed title. Otherwise the title waits for a protocol 1 result and is built
 * from the loaded user's nickname and the received flag.
 */
package tech.telbebex.livechat.app.social.gift

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseViewModelActivity
import app.social.gift.ClearRecordListener
import app.social.gift.GiftRecordViewModel
import app.ui.binding.ActivitySmartRefreshBinding
import app.ui.adapter.BaseListAdapter
import app.model.DepositInfo
import common.refresh.RefreshBinder
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.social.GiftQuery
import tech.telbebex.livechat.app.app.AppData

class GiftRecordActivity : BaseViewModelActivity<GiftRecordViewModel, ActivitySmartRefreshBinding>() {
    override fun getViewModelClass() = GiftRecordViewModel::class.java

    override val layoutId: Int
        get() = R.layout.activity_smart_refresh

    override fun initView() {
        val targetUserId = intent.getStringExtra("userId").orEmpty()
        // A missing extra yields 0, which selects the per-user mode below; any positive value
        // selects the dynamic mode.
        val dynamicId = intent.getLongExtra("dynamicId", 0)
        val received = intent.getBooleanExtra("received", false)
        // Assigned before any load below is started.
        viewModel.query = GiftQuery(targetUserId, received, dynamicId)
        if (dynamicId > 0) {
            binding.setTopBar(DepositInfo(title = "动态礼物记录", showDivider = true))
        }

        RefreshBinder.bind(binding.refreshLayout.smartRefreshLayout, viewModel, this)
        binding.refreshLayout.recyclerView.run {
            layoutManager = LinearLayoutManager(this@GiftRecordActivity)
            // 36 is the data binding variable id of the list item
            adapter = BaseListAdapter(
                this@GiftRecordActivity,
                viewModel.list,
                R.layout.item_gift_record,
                36
            )
        }

        viewModel.result.observe(this, Observer {
            // Dynamic mode keeps the fixed title set earlier, so results never replace it; results
            // with any protocol other than 1 are ignored too.
            if (it.protocol != 1 || dynamicId > 0)
                return@Observer
            val title =
                "${viewModel.user.nickname}${if (viewModel.query.received) "收到的礼物" else "送出的礼物"}"
            // only the owner of the records may clear them
            binding.setTopBar(
                if (AppData.currentUser?.id == viewModel.query.userId)
                    DepositInfo(
                        title = title,
                        rightText = "清空记录",
                        rightAction = ClearRecordListener(this),
                        showDivider = true
                    )
                else
                    DepositInfo(title = title, showDivider = true)
            )
        })

        viewModel.launch {
            viewModel.loadGifts()
        }

        viewModel.refresh()
    }
}
