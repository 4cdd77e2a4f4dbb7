package app.money

import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.ui.adapter.BaseListAdapter
import app.ui.binding.RefreshListBinding
import common.refresh.RefreshBinder
import tech.telbebex.livechat.app.BR
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.money.BillQuery

/** One page of BillActivity: the bills of the type in the "type" argument. */
class BillFragment : BaseFragment<BillViewModel, RefreshListBinding>() {

    override val layoutId = R.layout.refresh_list

    override fun getViewModelClass() = BillViewModel::class.java

    override fun initView() {
        viewModel.pageRequest.data = BillQuery(requireArguments().getInt("type", BillQuery.TYPE_COIN))
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = BaseListAdapter(viewLifecycleOwner, viewModel.data, R.layout.item_bill, BR.item)
        RefreshBinder.bind(binding.refreshLayout, viewModel, viewLifecycleOwner)
    }

    override fun initData() {
        viewModel.launchFirstLoad { ApiProvider.userApi.queryBills(viewModel.pageRequest) }
    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int) = BillFragment().apply { arguments = android.os.Bundle().apply { putInt("type", type) } }
    }
}
