/*
 * Builds the post list in code: a RecyclerView inside a SmartRefreshLayout, bound to
 * DynamicListViewModel through RefreshBinder. That list is the only page of the entry layout's
 * ViewPager, under a single tab. The entry binding gets the current user for its create entry. The
 * posts load once in initData.
 */
package app.social.dynamic

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.base.BaseFragment
import app.ui.binding.DynamicEntryBinding
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import common.refresh.RefreshBinder
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.app.AppData

/**
 * The Dynamic tab (tab 1 of MainActivity): everyone's posts in a paged list; livers also get the
 * entry to write a post.
 */
class DynamicFragment : BaseFragment<DynamicListViewModel, DynamicEntryBinding>() {
    /**
     * Kept as fields because the pager adapter adds this same layout each time it instantiates its
     * single page.
     */
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var listView: RecyclerView

    override val layoutId = R.layout.fragment_dynamic

    override fun getViewModelClass() = DynamicListViewModel::class.java

    override fun initView() {
        binding.user = AppData.currentUser
        listView = RecyclerView(requireContext())
        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = DynamicListAdapter(viewLifecycleOwner, viewModel)
        refreshLayout = SmartRefreshLayout(requireContext())
        // Both dimensions match the parent, so the list fills the refresh layout.
        refreshLayout.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        RefreshBinder.bind(refreshLayout, viewModel, viewLifecycleOwner)
        binding.tabLayout.addTab("动态")
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = 1

            override fun isViewFromObject(view: View, item: Any) = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                refreshLayout.also { container.addView(it) }

            // A view that still has a parent cannot be added again, so it must be removed here
            // before instantiateItem can add it back.
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
    }

    override fun initData() {
        viewModel.load()
    }
}
