package tech.telbebex.livechat.app.money

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import tech.telbebex.livechat.app.BR
import tech.telbebex.livechat.app.R
import app.base.BaseViewModelActivity
import app.ui.adapter.BaseListAdapter
import tech.telbebex.livechat.app.common.DepositInfo
import app.ui.binding.ListPageBinding
import tech.telbebex.livechat.app.money.model.ListViewModel
import tech.telbebex.livechat.app.money.model.VipViewModel
import tech.telbebex.livechat.app.money.model.loadList

class VipActivity : BaseViewModelActivity<ListViewModel, ListPageBinding>() {


    override val layoutId = R.layout.activity_vip

    override fun getViewModelClass() = ListViewModel::class.java

    lateinit var adapter: BaseListAdapter<VipViewModel>
    override fun initView() {
        binding.listInfo = DepositInfo(title = "尊享会员")
        binding.listViewModel = viewModel
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = BaseListAdapter<VipViewModel>(this, viewModel.items, R.layout.list_item_vip, BR.vipViewModel, BR.presenter, this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.isNestedScrollingEnabled = false
        viewModel.result.observe(this, Observer {
            when(it.protocol) {
                1 -> {
                    binding.listViewModel = viewModel
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        viewModel.launch {
            viewModel.loadList()
        }
    }
}
