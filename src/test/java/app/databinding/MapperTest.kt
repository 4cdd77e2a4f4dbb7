/*
 * Inflates every layout the generated mapper lists under Robolectric and checks that each one
 * gives a binding. It also checks that the mapper maps the layout's "layout/<name>_0" tag back to
 * the same id. Errors are gathered per layout instead of stopping the loop, so one run names every
 * broken layout. The final checks cover an unknown tag and getDataBinder with id 1.
 */
package app.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import tech.telbebex.livechat.app.R

@RunWith(RobolectricTestRunner::class)
class MapperTest {

    @Test
    fun everyMappedLayoutInflatesToItsBinding() {
        val context = RuntimeEnvironment.getApplication()
        // Inflation resolves the layouts' theme attributes against this theme, so it must be set
        // before any layout is inflated.
        context.setTheme(R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val mapper = DataBinderMapperImpl()
        val failed = ArrayList<String>()
        for (i in 0 until DataBinderMapperImpl.LAYOUT_IDS.size()) {
            val layoutId = DataBinderMapperImpl.LAYOUT_IDS.keyAt(i)
            val name = context.resources.getResourceEntryName(layoutId)
            try {
                // The FrameLayout parent lets the root's layout params resolve, and false keeps
                // the view from being attached to it.
                val binding = DataBindingUtil.inflate<androidx.databinding.ViewDataBinding>(inflater, layoutId, FrameLayout(context), false)
                assertNotNull(name, binding)
                assertEquals(name, layoutId, mapper.getLayoutId("layout/${name}_0"))
            } catch (e: Throwable) {
                failed += "$name: $e"
            }
        }
        // The message joins all collected failures, one per line, so a red run lists each broken
        // layout.
        assertEquals(failed.joinToString("\n"), 0, failed.size)
        assertEquals(0, mapper.getLayoutId("layout/nothing_0"))
        assertNull(mapper.getDataBinder(null, FrameLayout(context).apply { tag = "layout/item_follow_0" }, 1))
    }
}
