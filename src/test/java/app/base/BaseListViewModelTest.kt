/*
 * Robolectric tests for the paging view model base. A view model serving three numbers per page
 * checks the first load, load more, a failing page and refresh. Further tests check the loading
 * flag of a plain launch, event-bus delivery ending when the store clears, and toasts for refused
 * or failed requests. After each call, the main looper is idled so the launched work finishes.
 */
package app.base

import android.os.Looper.getMainLooper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowToast
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import tech.telbebex.livechat.app.api.PageResponse
import tech.telbebex.livechat.app.api.Response

@RunWith(RobolectricTestRunner::class)
class BaseListViewModelTest {

    /** Pages of three numbers; page 3 is the last; page 2 fails once when asked to. */
    class NumbersViewModel : BaseListViewModel<Int, String>() {
        /**
         * This works once: the next query throws and then clears the flag.
         */
        var failNext = false
        /**
         * Every page number asked for, in order, failed ones included.
         */
        val requested = ArrayList<Long>()

        private suspend fun query(): PageResponse<List<Int>> {
            val page = pageRequest.page
            requested.add(page)
            if (failNext) {
                failNext = false
                throw IllegalStateException("offline")
            }
            // Page p holds 3(p-1) through 3(p-1)+2, so page 2 gives 3, 4 and 5.
            val first = ((page - 1) * 3).toInt()
            // The second argument is true for pages 1 and 2 and false from page 3, which is what
            // turns noMoreLive on.
            return PageResponse.data(listOf(first, first + 1, first + 2), page < 3)
        }

        fun load() = launchFirstLoad { query() }
        override fun refresh() { launchRefresh { query() } }
        override fun loadMore() { launchLoadMore { query() } }
    }

    /**
     * Runs pending main-looper tasks so launched requests finish before the asserts.
     */
    private fun idle() = shadowOf(getMainLooper()).idle()

    @Test
    fun firstRefreshAndMoreKeepThePageAndTheList() {
        val vm = ViewModelFactory.create(NumbersViewModel::class.java)
        vm.load(); idle()
        assertEquals(listOf(0, 1, 2), vm.data.value)
        assertEquals(false, vm.noMoreLive.value)
        assertEquals(false, vm.loadingLive.value)

        vm.loadMore(); idle()
        assertEquals((0..5).toList(), vm.data.value)

        // a failed page leaves the list and the page as they were, and the next try asks for it again
        vm.failNext = true
        // Page 3 is requested and fails.
        vm.loadMore(); idle()
        assertEquals((0..5).toList(), vm.data.value)
        assertEquals(false, vm.loadingMore.value)
        // The retry asks for page 3 again, so the failure did not move the page counter.
        vm.loadMore(); idle()
        assertEquals((0..8).toList(), vm.data.value)
        assertEquals(true, vm.noMoreLive.value)
        // Page 3 appears twice: once for the failed try and once for the retry.
        assertEquals(listOf(1L, 2L, 3L, 3L), vm.requested)

        // Refresh starts again at page 1, replaces the list instead of appending, and clears the
        // end flag.
        vm.refresh(); idle()
        assertEquals(listOf(0, 1, 2), vm.data.value)
        assertEquals(false, vm.noMoreLive.value)
        assertEquals(false, vm.refreshing.value)
        assertEquals(1L, vm.pageRequest.page)
    }

    @Test
    fun launchShowsLoadingWhileTheRequestRuns() {
        val vm = ViewModelFactory.create(NumbersViewModel::class.java)
        val seen = ArrayList<Boolean?>()
        // The block records the loading flag from inside the request, then sets result to a
        // response whose protocol is 4.
        vm.launch { seen.add(vm.loadingLive.value); Response.protocol<Any>(4).also { vm.result.value = it } }
        idle()
        assertEquals(listOf<Boolean?>(true), seen)
        assertEquals(false, vm.loadingLive.value)
        assertEquals(4, vm.result.value!!.protocol)
    }

    class Listener : BaseViewModel() {
        val heard = ArrayList<String>()

        @Subscribe
        fun onEvent(text: String) {
            heard.add(text)
        }
    }

    @Test
    fun viewModelsWithSubscribersHearEventsUntilCleared() {
        val store = ViewModelStore()
        // It is built through the store, so clearing the store clears the view model and ends its
        // bus delivery.
        val vm = ViewModelProvider(store, ViewModelFactory).get(Listener::class.java)
        EventBus.getDefault().post("one")
        store.clear()
        EventBus.getDefault().post("two")
        assertEquals(listOf("one"), vm.heard)
        assertEquals(true, vm.isCleared)
    }

    @Test
    fun aFailedOrRefusedRequestIsToldOnlyWhenLoadingShows() {
        val vm = ViewModelFactory.create(NumbersViewModel::class.java)
        // A response with code 1 counts as refused, and its message is toasted.
        vm.launch { Response<Any>(code = 1, message = "余额不足") }
        idle()
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast())
        // With false, no loading shows and the failure makes no toast, so the count stays 1.
        vm.launch(false) { throw IllegalStateException("offline") }
        idle()
        assertEquals(1, ShadowToast.shownToastCount())
        // With the default, the thrown exception's message is toasted.
        vm.launch { throw IllegalStateException("offline") }
        idle()
        assertEquals("offline", ShadowToast.getTextOfLatestToast())
    }
}
