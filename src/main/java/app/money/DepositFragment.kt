/*
 * One tab of the deposit screen. It shares DepositViewModel with the activity and the other tabs
 * because the view model is scoped to requireActivity, so all tabs see one depositInfo and one
 * selectedItem. Whenever the view model posts protocol 1, the tab refills its own list from the
 * category whose type equals its argument. A tap marks the tapped item in that category and
 * records it as the selected item.
 */
package app.money

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.base.BaseViewModel
import app.base.ViewModelFactory
import app.ui.adapter.BindingRecyclerAdapter
import app.ui.binding.TabDepositBinding
import tech.telbebex.livechat.app.BR
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.money.DepositItem

/**
 * One tab of DepositActivity: the items of the category whose type is the "type" argument. A tap
 * selects the item as the activity's DepositViewModel.selectedItem.
 */
class DepositFragment : BaseFragment<BaseViewModel, TabDepositBinding>() {

    override val layoutId = R.layout.tab_deposit

    /**
     * The adapter holds this same list instance, so the list is changed in place and then followed
     * by notifyDataSetChanged.
     */
    private val items = ArrayList<DepositItem>()

    override fun initView() {
        val depositViewModel = ViewModelProvider(requireActivity(), ViewModelFactory).get(DepositViewModel::class.java)
        // getInt with no default gives 0 when "type" is missing.
        val type = requireArguments().getInt("type")
        val adapter = BindingRecyclerAdapter(items, R.layout.item_deposit, BR.record)
        adapter.onItemClick = { _, position ->
            val category = depositViewModel.depositInfo.categories.first { it.type == type }
            category.select(items[position])
            depositViewModel.selectedItem = items[position]
            adapter.notifyDataSetChanged()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        depositViewModel.result.observe(viewLifecycleOwner, Observer {
            // Protocol 2 (an opened order) also arrives on result; it is ignored here.
            if (it.protocol != 1) return@Observer
            // The list is cleared first, so a reload replaces items instead of appending. If the
            // category is missing, the tab stays empty.
            items.clear()
            // the item's type is kept on the client: it is its category's
            depositViewModel.depositInfo.categories.firstOrNull { c -> c.type == type }?.items
                ?.onEach { i -> i.type = type }?.let { l -> items.addAll(l) }
            adapter.notifyDataSetChanged()
        })
    }
}
