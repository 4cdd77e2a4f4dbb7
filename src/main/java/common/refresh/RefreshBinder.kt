/*
 * Connects the layout's gestures to the view model's refresh and loadMore, and its LiveData back
 * to the layout, for as long as owner lives.
 */
package common.refresh

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import app.base.BaseListViewModel

/**
 * Joins a pull-to-refresh layout to a list view model: pulling down refreshes, pulling up loads
 * the next page, and the layout stops spinning and shows the end of the list as the view model
 * tells.
 */
object RefreshBinder {
    @JvmStatic
    fun bind(layout: SmartRefreshLayout, viewModel: BaseListViewModel<*, *>, owner: LifecycleOwner) {
        layout.setOnRefreshListener { viewModel.refresh() }
        layout.setOnLoadMoreListener { viewModel.loadMore() }
        // Only an explicit false ends the spinner; null or true leaves it running.
        viewModel.refreshing.observe(owner, Observer { if (it == false) layout.finishRefresh() })
        viewModel.loadingMore.observe(owner, Observer { if (it == false) layout.finishLoadMore() })
        // Null counts as more data to come.
        viewModel.noMoreLive.observe(owner, Observer { layout.setNoMoreData(it == true) })
    }
}
