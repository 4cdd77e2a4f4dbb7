/*
 * Wraps a Material TabLayout in a FrameLayout so screens can add text tabs and tab listeners.
 * Joining a ViewPager only adds a listener that moves the pager when a tab is selected.
 */
package tech.telbebex.livechat.app.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * A row of tabs named by the screen (addTab), which keeps them when joined to a ViewPager:
 * selecting a tab shows its page (the screens move the tabs with the pages themselves).
 */
class EnhanceTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * It is created and added at full width during construction, so tabs can be added at once.
     */
    val tabLayout = TabLayout(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }

    fun addTab(title: String) {
        tabLayout.addTab(tabLayout.newTab().setText(title))
    }

    fun addTabSelectListener(listener: TabLayout.OnTabSelectedListener) {
        tabLayout.addOnTabSelectedListener(listener)
    }

    /**
     * Unlike TabLayout.setupWithViewPager, this keeps the hand-added tabs and doesn't follow page
     * swipes.
     */
    fun setupWithViewPager(viewPager: ViewPager) {
        tabLayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(viewPager))
    }
}
