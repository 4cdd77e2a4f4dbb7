/*
 * Shows the membership list. A BaseListAdapter draws viewModel.items, one VipViewModel per
 * item_vip row, with the activity passed as the presenter. The list is reloaded on every resume,
 * and a protocol 1 result rebinds the list view model.
 */
package tech.telbebex.livechat.app.money

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import tech.telbebex.livechat.app.BR
import tech.telbebex.livechat.app.R
import app.base.BaseViewModelActivity
import app.ui.adapter.BaseListAdapter
import app.model.DepositInfo
import app.ui.binding.ListPageBinding
import app.money.ListViewModel
import app.money.VipViewModel
import app.money.loadList

class VipActivity : BaseViewModelActivity<ListViewModel, ListPageBinding>() {


    override val layoutId = R.layout.activity_vip

    override fun getViewModelClass() = ListViewModel::class.java

    lateinit var adapter: BaseListAdapter<VipViewModel>
    override fun initView() {
        binding.setListInfo(DepositInfo(title = "尊享会员"))
        binding.setListViewModel(viewModel)
        binding.listView.layoutManager = LinearLayoutManager(this)
        // The adapter holds viewModel.items itself, so reloaded data shows up only if it lands in
        // that same list.
        adapter = BaseListAdapter<VipViewModel>(this, viewModel.items, R.layout.item_vip, BR.vipViewModel, BR.presenter, this)
        binding.listView.adapter = adapter
        binding.listView.setHasFixedSize(true)
        // With nested scrolling turned off, the list scrolls together with its parent instead of
        // on its own.
        binding.listView.isNestedScrollingEnabled = false
        viewModel.result.observe(this, Observer {
            when(it.protocol) {
                1 -> {
                    binding.setListViewModel(viewModel)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloading here, not in initView, refreshes the list every time the user comes back to
        // the screen.
        viewModel.launch {
            viewModel.loadList()
        }
    }
}
