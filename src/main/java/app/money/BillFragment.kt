/*
 * Shows one page of bills in a pull-to-refresh list. Which bills depends on the "type" argument
 * that newInstance stores. onViewCreated copies that type into the view model's pageRequest and
 * only then starts loading, because every bill request reads pageRequest. The list adapter watches
 * viewModel.data. RefreshBinder connects the refresh layout to the same view model, so pulling
 * down or scrolling to the end calls BillViewModel's refresh or loadMore.
 */
package app.money

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.base.ViewModelFactory
import app.ui.adapter.BaseListAdapter
import common.refresh.RefreshBinder
import tech.telbebex.livechat.app.BR
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.money.BillQuery

/** One page of BillActivity: the bills of the type in the "type" argument. */
class BillFragment : Fragment() {

    lateinit var viewModel: BillViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bill, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this, ViewModelFactory).get(BillViewModel::class.java)
        // A missing "type" argument falls back to BillQuery.TYPE_COIN. This line must run before
        // launchFirstLoad below, or the first request goes out with no query.
        viewModel.pageRequest.data = BillQuery(requireArguments().getInt("type", BillQuery.TYPE_COIN))
        val list = view.findViewById<RecyclerView>(R.id.rv_bill)
        list.layoutManager = LinearLayoutManager(requireContext())
        // The adapter observes data with viewLifecycleOwner, so it stops updating when the view is
        // destroyed, even if the fragment stays.
        list.adapter = BaseListAdapter(viewLifecycleOwner, viewModel.data, R.layout.item_bill, BR.item)
        RefreshBinder.bind(view.findViewById<SmartRefreshLayout>(R.id.srl_bill), viewModel, viewLifecycleOwner)
        // The first page goes through launchFirstLoad. Later pages go through refresh and
        // loadMore, both started by RefreshBinder.
        viewModel.launchFirstLoad { ApiProvider.userApi.queryBills(viewModel.pageRequest) }
    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int) = BillFragment().apply { arguments = Bundle().apply { putInt("type", type) } }
    }
}
