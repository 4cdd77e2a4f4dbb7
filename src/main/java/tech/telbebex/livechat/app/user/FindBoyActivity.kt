/*
 * Builds a two-tab screen whose pages are FindBoyFragment instances, each told its list type
 * through a "type" argument. The tab strip and the pager are linked so that either one moves the
 * other.
 */
package tech.telbebex.livechat.app.user

import android.os.Bundle
import app.base.BaseViewModel
import app.base.BaseViewModelActivity
import app.base.FragmentPagerAdapter
import app.ui.binding.TabLayoutBinding
import app.listener.TabSelectListener
import app.user.FindBoyFragment
import com.google.android.material.tabs.TabLayout
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.app.AppData

class FindBoyActivity : BaseViewModelActivity<BaseViewModel, TabLayoutBinding>() {
    override val layoutId: Int
        get() = R.layout.activity_find_boy

    override fun initView() {
        binding.tabLayout.addTab("活跃")
        binding.tabLayout.addTab("附近")
        binding.tabLayout.addTabSelectListener(TabSelectListener())

        // Page index 0 gets type 1 and index 1 gets type 2, matching the order the tabs were
        // added.
        val fragments = listOf(1, 2).map {
            FindBoyFragment().apply {
                arguments = Bundle().apply { putInt("type", it) }
            }
        }
        val currentUser = AppData.currentUser
        // Requires a signed-in user: a null currentUser throws here.
        binding.showTabs = currentUser!!.isLiver
        binding.viewPager.run {
            adapter = FragmentPagerAdapter(supportFragmentManager, fragments)
            addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout.tabLayout))
            binding.tabLayout.setupWithViewPager(this)
        }
    }
}
