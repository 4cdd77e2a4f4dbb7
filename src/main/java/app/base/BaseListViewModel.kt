/*
 * Keeps one PageRequest, and each launcher sets its page number before running the caller's
 * request block through BaseViewModel.launch. Successful replies replace or extend data and set
 * noMoreLive from hasNext. Subclasses implement refresh and loadMore by filling pageRequest.data
 * and calling launchRefresh or launchLoadMore.
 */
package app.base

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job

import tech.telbebex.livechat.app.api.PageRequest
import tech.telbebex.livechat.app.api.PageResponse

/**
 * A paged list of T queried with Q: the first load and a refresh replace the list with page 1,
 * loading more appends the next page. [noMoreLive] tells when the last page has come.
 */
abstract class BaseListViewModel<T, Q> : BaseViewModel() {

    val pageRequest = PageRequest<Q>()

    val data = MutableLiveData<List<T>>()

    val refreshing = MutableLiveData<Boolean>()

    val loadingMore = MutableLiveData<Boolean>()

    val noMoreLive = MutableLiveData<Boolean>()

    abstract fun refresh()

    abstract fun loadMore()

    /** Page 1 with the loading state showing. */
    fun launchFirstLoad(block: suspend () -> PageResponse<List<T>>): Job {
        pageRequest.page = 1
        return launch { block().also { replace(it) } }
    }

    /** Page 1 again (pull to refresh). */
    fun launchRefresh(block: suspend () -> PageResponse<List<T>>): Job {
        pageRequest.page = 1
        refreshing.value = true
        // Runs without the loading overlay because refreshing drives the pull indicator instead.
        // The finally clears refreshing even when the request throws or is cancelled.
        return launch(false) {
            try {
                block().also { replace(it) }
            } finally {
                refreshing.value = false
            }
        }
    }

    /** The page after the last one loaded; the page stays where it was when the request fails. */
    fun launchLoadMore(block: suspend () -> PageResponse<List<T>>): Job {
        // Incremented before the request so that the block sends the next page. For example, page
        // 2 becomes 3, and a refused or thrown request sets it back to 2.
        pageRequest.page++
        loadingMore.value = true
        return launch(false) {
            var appended = false
            try {
                val response = block()
                if (response.isSuccess) {
                    data.value = (data.value ?: emptyList()) + (response.data ?: emptyList())
                    noMoreLive.value = !response.hasNext
                    appended = true
                }
                // The value of the try becomes the block's result, which launch needs as a
                // Response.
                response
            } finally {
                if (!appended) pageRequest.page--
                loadingMore.value = false
            }
        }
    }

    private fun replace(response: PageResponse<List<T>>) {
        if (response.isSuccess) {
            data.value = response.data ?: emptyList()
            noMoreLive.value = !response.hasNext
        }
    }
}
