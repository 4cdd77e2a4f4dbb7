/*
 * Shows the user's withdrawal records as a pull-to-refresh list. The header has a title, a back
 * button and a right-hand action that opens the service chat. The refresh layout and list are
 * wired to the view model, the success observer is registered, and then loading starts. The
 * binding receives the view model only after a result with protocol 1.
 */
package tech.telbebex.livechat.app.money

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseViewModelActivity
import app.money.WithdrawRecordViewModel
import app.money.fetchRecords
import app.money.loadRecordPage
import app.ui.binding.WithdrawRecordListBinding
import app.ui.adapter.BaseListAdapter
import app.model.DepositInfo
import app.util.ActivityLauncher
import common.refresh.RefreshBinder
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.Response

class WithdrawRecordActivity : BaseViewModelActivity<WithdrawRecordViewModel, WithdrawRecordListBinding>() {

    public override fun initView() {
        binding.model = DepositInfo(
            title = "提现记录",
            rightText = "在线客服",
            rightAction = { ActivityLauncher.openServiceChat() },
            showBack = true
        )
        // Connects the swipe-refresh layout to the view model, with this activity as the lifecycle
        // owner.
        RefreshBinder.bind(binding.srlWithdrawRecord, viewModel, this)
        // 57: data binding variable id of the list item
        binding.rvWithdrawRecord.adapter = BaseListAdapter(
            this,
            viewModel.items,
            R.layout.item_withdraw_record,
            57,
        )
        binding.rvWithdrawRecord.layoutManager = LinearLayoutManager(this)
        // Until a protocol 1 result arrives, binding.viewModel stays unset, so layout expressions
        // that read it have nothing to show.
        viewModel.result.observe(this, Observer<Response<*>> { protocol ->
            if (protocol.protocol == 1) {
                binding.viewModel = viewModel
            }
        })
        // Both requests start only after the adapter and observer are in place, so the list and
        // the success handler exist before any data comes back.
        viewModel.load(false, fetchRecords(viewModel))
        viewModel.launch(block = loadRecordPage(viewModel))
    }

    override fun getViewModelClass() = WithdrawRecordViewModel::class.java
    override val layoutId = R.layout.activity_withdraw_record
}
