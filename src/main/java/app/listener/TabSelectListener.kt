/*
 * Empty implementations of all three callbacks, so a subclass overrides only the ones it needs.
 */
package app.listener

import com.google.android.material.tabs.TabLayout

/** A tab listener that overrides only what it needs. */
open class TabSelectListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {}

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
