package tech.telbebex.livechat.app.social

import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseListViewModel
import app.base.BaseViewModelActivity
import app.model.DepositInfo
import app.ui.adapter.BaseListAdapter
import app.ui.binding.InviteDataBinding
import common.refresh.RefreshBinder
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.social.InviteData
import tech.telbebex.livechat.app.api.user.User

/** My invitations (the counts and awards) and the users who signed up with my code. */
class InviteViewModel : BaseListViewModel<User, Any>() {
    fun load(done: (InviteData) -> Unit) {
        launch(false) { ApiProvider.socialApi.getInviteData().also { if (it.isSuccess) done(it.data!!) } }
        launchFirstLoad { ApiProvider.socialApi.queryInviteUsers(pageRequest) }
    }

    override fun refresh() {
        launchRefresh { ApiProvider.socialApi.queryInviteUsers(pageRequest) }
    }

    override fun loadMore() {
        launchLoadMore { ApiProvider.socialApi.queryInviteUsers(pageRequest) }
    }
}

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
