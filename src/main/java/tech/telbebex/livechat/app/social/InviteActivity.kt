package tech.telbebex.livechat.app.social

import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseViewModelActivity
import app.model.DepositInfo
import app.ui.adapter.BaseListAdapter
import app.ui.binding.InviteDataBinding
import common.refresh.RefreshBinder
import tech.telbebex.livechat.app.R

/** 我的邀请 */
class InviteActivity : BaseViewModelActivity<InviteViewModel, InviteDataBinding>() {

    override val layoutId = R.layout.activity_invite

    override fun getViewModelClass() = InviteViewModel::class.java

    override fun initView() {
        binding.setDataItem(DepositInfo(title = "我的邀请", showBack = true))
        RefreshBinder.bind(binding.refreshLayout, viewModel, this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // 47: data binding variable id of the user
        binding.recyclerView.adapter = BaseListAdapter(this, viewModel.data, R.layout.item_invite_user, 47)
        viewModel.load { binding.setInviteData(it) }
    }
}
