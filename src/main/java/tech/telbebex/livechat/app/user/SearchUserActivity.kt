/*
 * Sets up the user search screen. The activity acts as the click handler for the layout and for
 * each list row, and the refresh layout is driven by the view model. View model results go to the
 * shared AddFriendListener, which shows a toast on a protocol 1 response.
 */
package tech.telbebex.livechat.app.user

import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseViewModelActivity
import app.ui.binding.ActivitySearchUserBinding
import app.ui.adapter.BaseListAdapter
import app.model.DepositInfo
import app.livechat.shared.core.user.SearchUserViewModel
import common.refresh.RefreshBinder
import tech.telbebex.livechat.app.R

class SearchUserActivity : BaseViewModelActivity<SearchUserViewModel, ActivitySearchUserBinding>() {

    var loaded = false

    override fun getViewModelClass() = SearchUserViewModel::class.java

    override val layoutId: Int
        get() = R.layout.activity_search_user

    override fun initView() {
        binding.clickHandler = this
        binding.viewModel = viewModel
        binding.setTopBar(DepositInfo(title = "查找用户"))

        RefreshBinder.bind(binding.refreshLayout.refreshLayout, viewModel, this)
        binding.refreshLayout.recyclerView.run {
            // 47 and 19 are the data binding variable ids of the item and its click handler
            adapter = BaseListAdapter(
                this@SearchUserActivity,
                viewModel.data,
                R.layout.item_search_user,
                47,
                19,
                this@SearchUserActivity
            )
            layoutManager = LinearLayoutManager(this@SearchUserActivity)
        }

        // The listener is a single object holding no state, so every instance of this screen
        // shares it.
        viewModel.result.observe(this, AddFriendListener)
    }
}
