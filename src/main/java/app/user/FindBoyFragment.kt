/*
 * Shows a pull-to-refresh list of users fetched with queryRecentBoys. The fragment sets up the
 * list view and starts the first page. FindBoyViewModel keeps the type and page request and
 * handles refresh and load-more. The type comes from the fragment arguments and goes into every
 * query.
 */
package app.user

import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.adapter.BaseListAdapter
import app.base.BaseFragment
import app.ui.binding.AbstractRefreshListBinding
import common.refresh.RefreshBinder
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.user.UserQuery

class FindBoyFragment : BaseFragment<FindBoyViewModel, AbstractRefreshListBinding>() {

    override fun getViewModelClass() = FindBoyViewModel::class.java

    override val layoutId = 2131427518

    override fun initView() {
        RefreshBinder.bind(binding.refreshLayout, viewModel, this)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // item layout and its data binding variable id
        binding.recyclerView.adapter = BaseListAdapter(
            this,
            viewModel.data,
            2131427476,
            47
        )
        // requireArguments throws when the fragment has no arguments, and Bundle.getInt gives 0
        // when "type" is missing.
        viewModel.type = requireArguments().getInt("type")
        val findBoyViewModel = viewModel
        // The query must be set before launchFirstLoad, because the request block reads
        // pageRequest.
        findBoyViewModel.pageRequest.data = UserQuery(type = findBoyViewModel.type)
        findBoyViewModel.launchFirstLoad {
            ApiProvider.userApi.queryRecentBoys(findBoyViewModel.pageRequest)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initData() {
    }
}
