/*
 * Shows the invitation summary above a paged list of invited users; both come from
 * InviteViewModel.load.
 */
package tech.telbebex.livechat.app.social

import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseViewModelActivity
import app.model.DepositInfo
import app.ui.adapter.BaseListAdapter
import app.ui.binding.InviteDataBinding
import common.refresh.RefreshBinder
import tech.telbebex.livechat.app.BR
import tech.telbebex.livechat.app.R

/** 我的邀请 */
class InviteActivity : BaseViewModelActivity<InviteViewModel, InviteDataBinding>() {

    override val layoutId = R.layout.activity_invite

    override fun getViewModelClass() = InviteViewModel::class.java

    override fun initView() {
        binding.setDataItem(DepositInfo(title = "我的邀请", showBack = true))
        RefreshBinder.bind(binding.refreshLayout, viewModel, this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter watches viewModel.data, so later pages appear without touching the adapter
        // again.
        binding.recyclerView.adapter = BaseListAdapter(this, viewModel.data, R.layout.item_invite_user, BR.followUser)
        // load starts the summary request and the first page together; the callback puts the
        // InviteData on the binding, and only when that request succeeds.
        viewModel.load { binding.setInviteData(it) }
    }
}
