/*
 * Lists the visits to one user's home page, page by page. The nested view model sends queryVisits
 * with its pageRequest, whose String data holds the user id from the intent. initView binds the
 * refresh layout and the adapter over viewModel.data, sets the user id, and only then starts the
 * first refresh.
 */
package tech.telbebex.livechat.app.social

import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseListViewModel
import app.base.BaseViewModelActivity
import app.model.DepositInfo
import app.ui.adapter.BaseListAdapter
import app.ui.binding.ActivitySmartRefreshBinding
import common.refresh.RefreshBinder
import tech.telbebex.livechat.app.BR
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.other.RecordVisit

/** 访客 of the user in the extra "userId": who visited their home page, newest first. */
class VisitActivity : BaseViewModelActivity<VisitActivity.VisitViewModel, ActivitySmartRefreshBinding>() {

    /**
     * The String type argument is the type of pageRequest.data, the user id here.
     */
    class VisitViewModel : BaseListViewModel<RecordVisit, String>() {
        override fun refresh() {
            // Refresh and load-more send the same pageRequest, so both carry the user id set in
            // initView.
            launchRefresh { ApiProvider.socialApi.queryVisits(pageRequest) }
        }

        override fun loadMore() {
            launchLoadMore { ApiProvider.socialApi.queryVisits(pageRequest) }
        }
    }

    override val layoutId: Int
        get() = R.layout.activity_smart_refresh

    override fun getViewModelClass() = VisitViewModel::class.java

    override fun initView() {
        binding.setTopBar(DepositInfo(title = "访客", showBack = true))
        RefreshBinder.bind(binding.refreshLayout.smartRefreshLayout, viewModel, this)
        binding.refreshLayout.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.refreshLayout.recyclerView.adapter =
            BaseListAdapter(this, viewModel.data, R.layout.item_visitor, BR.recordVisit)
        // Must be set before refresh, or the first request carries no user id; a missing extra
        // leaves it null.
        viewModel.pageRequest.data = intent.getStringExtra("userId")
        // Starts the first page itself rather than waiting for a pull.
        viewModel.refresh()
    }
}
