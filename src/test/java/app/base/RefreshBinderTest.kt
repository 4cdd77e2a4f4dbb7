/*
 * Binds a SmartRefreshLayout to the paging test view model. It checks that the layout's
 * no-more-data footer state follows the view model through a first load, two more pages and a
 * refresh.
 */
package app.base

import android.content.Context
import android.os.Looper.getMainLooper
import android.view.View
import androidx.activity.ComponentActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import common.refresh.RefreshBinder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RefreshBinderTest {

    /**
     * The subclass exists only to read the protected footer no-more-data field.
     */
    class Layout(context: Context) : SmartRefreshLayout(context) {
        val noMoreData get() = mFooterNoMoreData
    }

    @Test
    fun theLayoutShowsTheEndOfTheListAsTheViewModelTells() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val layout = Layout(activity)
        // A content child gives the refresh layout a view to wrap.
        layout.addView(View(activity))
        activity.setContentView(layout)
        val vm = ViewModelFactory.create(BaseListViewModelTest.NumbersViewModel::class.java)
        RefreshBinder.bind(layout, vm, activity)

        vm.load(); shadowOf(getMainLooper()).idle()
        assertEquals(false, layout.noMoreData)
        // Two load-more calls reach page 3, the last one, so the footer turns to no more data.
        vm.loadMore(); vm.loadMore(); shadowOf(getMainLooper()).idle()
        assertEquals(true, layout.noMoreData)
        // Refresh goes back to page 1 and the flag clears.
        vm.refresh(); shadowOf(getMainLooper()).idle()
        assertEquals(false, layout.noMoreData)
    }
}
