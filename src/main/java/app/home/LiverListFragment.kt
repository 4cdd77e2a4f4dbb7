/*
 * Shows one list of livers in a two-column grid, using the query type from the "type" argument.
 * LiverListViewModel loads the pages, and each emission of its data replaces liverList. The
 * activity-scoped AppConfigViewModel refetches ads on pull-to-refresh and pushes them into the
 * adapter when a result with protocol 2 arrives. For the recommended type with ads present,
 * position 0 is a full-width header. The background view vBg shrinks as the list scrolls and is
 * hidden once the scroll offset reaches bannerHeight.
 */
package app.home

import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.base.BaseFragment
import androidx.lifecycle.ViewModelProvider
import app.base.ViewModelFactory
import app.ui.binding.LayoutLiverListBinding
import app.util.ToastUtils
import common.refresh.RefreshBinder
import app.logging.Logger
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.liver.Liver
import tech.telbebex.livechat.app.api.liver.LiverQuery
import tech.telbebex.livechat.app.app.AppData

class LiverListFragment : BaseFragment<LiverListViewModel, LayoutLiverListBinding>(){
    override val layoutId = R.layout.layout_liver_list

    override fun getViewModelClass(): Class<LiverListViewModel> {
        return LiverListViewModel::class.java
    }

    override fun initData() {

    }

    private val liverList = mutableListOf<Liver>()
    private lateinit var adapter: HomeAdapter
    /**
     * Starting height for the scroll-driven background; initView replaces it with a width-based
     * value.
     */
    private var bannerHeight = ToastUtils.dp(171)

    private lateinit var appConfigViewModel: AppConfigViewModel

    override fun initView() {
        appConfigViewModel = ViewModelProvider(requireActivity(), ViewModelFactory).get(AppConfigViewModel::class.java)

        // Must be set before hasHeader is computed and before the first load, since both read
        // type.
        viewModel.type = requireArguments().getInt("type")

        RefreshBinder.bind(binding.refreshLayout, viewModel, this)
        binding.refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Ads and the list reload together; the ads request runs on appConfigViewModel and
                // the list refresh on this fragment's view model.
                appConfigViewModel.launch(false) { appConfigViewModel.fetchAds() }
                viewModel.refresh()
            }
        })

        // Computed once here; HeaderSpanLookup keeps this value for the life of the view even if
        // ads arrive later.
        val hasHeader = viewModel.type == LiverQuery.TYPE_RECOMMENDED && AppData.ads.isNotEmpty()
        adapter = HomeAdapter(liverList, AppData.ads, hasHeader)
        // Stable ids require HomeAdapter to return a fixed getItemId for each item.
        adapter.setHasStableIds(true)
        val layoutManager = GridLayoutManager(requireContext(), 2)
        layoutManager.spanSizeLookup = HeaderSpanLookup(hasHeader)
        // Every item gets sideSpan on both sides and bottomSpan below, so neighbouring columns end
        // up two sideSpans apart.
        val sideSpan = ToastUtils.dpF(5.5f)
        val bottomSpan = ToastUtils.dp(11)
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                sideSpan,
                0,
                sideSpan,
                bottomSpan
            )
        )
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The offset is the total distance scrolled. With a bannerHeight of 300, an offset
                // of 120 leaves 180 px of background, and any offset of 300 or more hides it.
                val offset = recyclerView.computeVerticalScrollOffset()
                Logger.logVerbose("offset: $offset")
                updateBgHeight(bannerHeight - offset)
            }
        })

        viewModel.data.observe(this, Observer {
            // The observer swaps in the full emitted list rather than appending to it.
            liverList.clear()
            liverList.addAll(it)
            adapter.notifyDataSetChanged()
        })

        appConfigViewModel.result.observe(this, Observer {
            // Only results with protocol 2 push the current AppData.ads into the adapter; other
            // results leave the banner as it is.
            if (it.protocol == 2) {
                adapter.ads = AppData.ads
                adapter.notifyDataSetChanged()
            }
        })

        // Initial load of the list
        with(viewModel) {
            // Builds the same query as refresh() and loadMore(), so the first page and later pages
            // all use this fragment's type.
            pageRequest.data = LiverQuery(type)
            launchFirstLoad { ApiProvider.liverApi.queryLivers(pageRequest) }
        }

        val screenWidth = resources.displayMetrics.widthPixels

        val bannerWidth = ToastUtils.dp(40)

        // Example: a 1080 px screen with dp(40) = 120 gives (1080 − 120) / 3 = 320 per item, and
        // with dp(16) = 48 the height is 272.
        val bannerItemWidth = (screenWidth - bannerWidth) / 3
        val dp16 = ToastUtils.dp(16)
        val bannerItemHeight = bannerItemWidth - dp16


        Logger.logVerbose("bgHeight:%d = bannerHeight:%d - dp16:%d", bannerItemHeight, bannerItemWidth, dp16)
        // Replaces the initial dp(171), so the scroll listener subtracts offsets from this
        // width-based height.
        bannerHeight = bannerItemHeight
        updateBgHeight(bannerItemHeight)
    }

    /**
     * A positive height is applied to vBg and makes it visible; zero or less hides it, and
     * scrolling back up shows it again.
     */
    fun updateBgHeight(height: Int) {
        if (height > 0) {
            val layoutParams: RelativeLayout.LayoutParams =
                binding.vBg.layoutParams as RelativeLayout.LayoutParams
            layoutParams.height = height
            binding.vBg.layoutParams = layoutParams
            binding.vBg.visibility = View.VISIBLE
        } else {
            binding.vBg.visibility = View.GONE
        }
        Logger.logVerbose("bgHeight: $height ${binding.vBg.visibility}")
    }

    class HeaderSpanLookup(private val hasHeader: Boolean) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // The header at position 0 spans both grid columns; every other item takes one.
            return if (hasHeader && position == 0) {
                2
            } else {
                1
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
