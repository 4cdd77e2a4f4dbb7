/*
 * Shows one user's gift ranking through WatchViewModel, with a GiftViewModel for sending gifts
 * from the page.
 */
package tech.telbebex.livechat.app.social

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseViewModelActivity
import app.base.ViewModelFactory
import app.model.DepositInfo
import app.gift.GiftViewModel
import app.social.WatchViewModel
import app.ui.adapter.BaseListAdapter
import app.ui.binding.WatchBaseBinding
import common.refresh.RefreshBinder
import tech.telbebex.livechat.app.BR
import tech.telbebex.livechat.app.R

/** 守护榜 of the user in the extra "userId": who gave them most, and a gift button to climb it. */
class WatchActivity : BaseViewModelActivity<WatchViewModel, WatchBaseBinding>() {

    lateinit var giftViewModel: GiftViewModel

    override val layoutId = R.layout.activity_watch

    override fun getViewModelClass() = WatchViewModel::class.java

    override fun initView() {
        // Made through ViewModelFactory and scoped to this activity.
        giftViewModel = ViewModelProvider(this, ViewModelFactory).get(GiftViewModel::class.java)
        binding.setViewModel(DepositInfo(title = "守护榜", showBack = true))
        binding.setActivity(this)
        binding.setUserModel(viewModel)
        RefreshBinder.bind(binding.refreshLayout, viewModel, this)
        binding.list.layoutManager = LinearLayoutManager(this)
        // The adapter follows viewModel.data, so the load and later pages fill it.
        binding.list.adapter = BaseListAdapter(this, viewModel.data, R.layout.item_watch_record, BR.record)
        // A missing extra is passed as an empty string rather than null.
        viewModel.load(intent.getStringExtra("userId") ?: "")
    }
}
