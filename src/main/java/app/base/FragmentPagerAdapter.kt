/*
 * Serves a fixed list of fragment instances to a state pager, in which only the current page is
 * resumed.
 */
package app.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * The pages of a ViewPager, one fragment each, with their tab titles when given.
 */
open class FragmentPagerAdapter @JvmOverloads constructor(
    fm: FragmentManager,
    private val fragments: List<Fragment>,
    private val titles: List<String>? = null,
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    /**
     * Null when titles is absent or shorter than the pages. With three fragments and two titles,
     * page 2 has no title.
     */
    override fun getPageTitle(position: Int): CharSequence? = titles?.getOrNull(position)
}
