/*
 * Lists group messages page by page. The nested view model fetches every page from
 * chatApi.queryGroupMessages through its own pageRequest: launchRefresh for the first page and
 * launchLoadMore for later ones. The adapter renders viewModel.data with item_group_message bound
 * to BR.message. initView ties the refresh layout to the view model and then starts the first
 * refresh itself.
 */
package tech.telbebex.livechat.app.social

import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseListViewModel
import app.base.BaseViewModelActivity
import app.model.DepositInfo
import app.ui.adapter.BaseListAdapter
import app.ui.binding.ActivityGroupMessageBinding
import common.refresh.RefreshBinder
import tech.telbebex.livechat.app.BR
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.chat.GroupMessage

/** The group notices of the Message tab, newest first. */
class GroupMessageActivity : BaseViewModelActivity<GroupMessageActivity.GroupMessageViewModel, ActivityGroupMessageBinding>() {

    class GroupMessageViewModel : BaseListViewModel<GroupMessage, Any>() {
        override fun refresh() {
            // Refresh and load-more differ only in the launcher; the page they ask for comes from
            // the shared pageRequest.
            launchRefresh { ApiProvider.chatApi.queryGroupMessages(pageRequest) }
        }

        override fun loadMore() {
            launchLoadMore { ApiProvider.chatApi.queryGroupMessages(pageRequest) }
        }
    }

    override val layoutId: Int
        get() = R.layout.activity_group_message

    override fun getViewModelClass() = GroupMessageViewModel::class.java

    override fun initView() {
        binding.topBar = DepositInfo(title = "群发消息", showBack = true)
        // Bound before the first refresh so pull and load-more gestures reach the same view model.
        RefreshBinder.bind(binding.refreshLayout.smartRefreshLayout, viewModel, this)
        binding.refreshLayout.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.refreshLayout.recyclerView.adapter =
            BaseListAdapter(this, viewModel.data, R.layout.item_group_message, BR.message)
        // Starts the first page; without this the list stays empty until the user pulls.
        viewModel.refresh()
    }
}
