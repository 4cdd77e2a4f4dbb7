/*
 * Lists point-store items and lets the user pick one. Selection lives in the items' own selected
 * and hideLine flags, which the binding layout reads, in a list the adapter shares.
 * viewModel.items refills that list and ensures something is selected. Clicks move the selection,
 * and a protocol 1 result toasts success and rebinds the view model.
 */
package tech.telbebex.livechat.app.money

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import app.base.BaseViewModelActivity
import app.ui.adapter.BindingRecyclerAdapter
import app.model.DepositInfo
import app.money.PointStoreViewModel

import app.ui.binding.PointStoreBinding
import app.util.ToastUtils

import tech.telbebex.livechat.app.BR
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.money.PointItem

class PointStoreActivity : BaseViewModelActivity<PointStoreViewModel, PointStoreBinding>() {

    override val layoutId: Int
        get() = R.layout.activity_point_store

    override fun getViewModelClass(): Class<PointStoreViewModel> = PointStoreViewModel::class.java

    lateinit var adapter: BindingRecyclerAdapter<PointItem>
    /**
     * The adapter holds this list itself, so it is cleared and refilled, never replaced.
     */
    val pointItems = arrayListOf<PointItem>()
    var fromIntent = false

    override fun initView() {
            binding.setInfo(DepositInfo(
            title = "积分兑换",
            showClear = true
        ))

        // Records the "from" extra, which defaults to false.
        fromIntent = intent.getBooleanExtra("from", false)
        binding.setListener(this)
        binding.rvPointItem.isNestedScrollingEnabled = false
        binding.rvPointItem.layoutManager = LinearLayoutManager(this)
        adapter = BindingRecyclerAdapter(pointItems, R.layout.item_point_item, BR.item, BR.listener, this)
        // Clears all hideLine flags, moves selection to the tapped item and hides its line.
        // Tapping position 3 sets hideLine on items 3 and 2.
        adapter.onItemClick = { _, position ->
            pointItems.filter { it.hideLine }.forEach { it.hideLine = false }
            val selectItem = pointItems.find { it.selected }
            selectItem?.selected = false
            pointItems[position].selected = true
            pointItems[position].hideLine = true
            if (position > 1) {
                pointItems[position - 1].hideLine = true
            }
            adapter.notifyDataSetChanged()
        }
        binding.rvPointItem.adapter = adapter
        binding.setViewModel(viewModel)
        viewModel.result.observe(this, Observer {
            when (it.protocol) {
                1 -> {
                    ToastUtils.showToast("兑换成功")
                    binding.setViewModel(viewModel)
                }
            }
        })
        viewModel.items.observe(this, Observer {
            // When a fresh list has no selected item, the first one is selected. An empty list is
            // left unchanged.
            if (it.find { i -> i.selected } == null && it.isNotEmpty()) it[0].selected = true
            pointItems.clear()
            pointItems.addAll(it)
            adapter.notifyDataSetChanged()
        })
        // The loaded list arrives through the items observer registered above.
        viewModel.loadPointItems()
    }
}
