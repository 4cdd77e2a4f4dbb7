/*
 * Builds the home screen: a top bar pushed below the status bar, five tabs backed by five
 * LiverListFragment pages (recommended, active, recent, nearby, follow), and a background view
 * sized to cover the status bar plus the top bar. The activity-scoped HomeViewModel rebinds the
 * current user whenever the tab index becomes 0. Both that observer and initView require
 * AppData.currentUser to be non-null.
 */
package app.home

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayout
import app.HomeViewModel
import app.base.BaseFragment
import app.base.BaseViewModel
import androidx.lifecycle.ViewModelProvider
import app.base.ViewModelFactory
import app.base.FragmentPagerAdapter
import app.listener.TabSelectListener
import app.ui.binding.HomeFragmentBinding
import app.util.ToastUtils
import app.logging.Logger
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.liver.LiverQuery
import tech.telbebex.livechat.app.app.AppData

class HomeFragment : BaseFragment<BaseViewModel, HomeFragmentBinding>() {
    override val layoutId = R.layout.fragment_home

    private lateinit var homeViewModel: HomeViewModel

    override fun initData() {

    }

    override fun initView() {
        // Scoped to the activity, so this instance is shared with any other fragment of the same
        // activity that asks for HomeViewModel.
        homeViewModel = ViewModelProvider(requireActivity(), ViewModelFactory).get(HomeViewModel::class.java)
        homeViewModel.tabIndex.observe(this, Observer {
            if (it != null && it == 0) {
                binding.user = AppData.currentUser!!
            }
        })

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // A top margin equal to the status bar height keeps the nav bar content out from under the
        // status bar.
        layoutParams.setMargins(0, ToastUtils.statusBarHeight(resources), 0, 0)
        binding.llTopNav.layoutParams = layoutParams

        binding.tabs.addTab("推荐")
        binding.tabs.addTab("活跃")
        binding.tabs.addTab("新人")
        binding.tabs.addTab("附近")
        binding.tabs.addTab("关注")
        binding.tabs.addTabSelectListener(HomeTabListener())

        // Index order here follows the order the tabs were added above.
        val fragments = arrayOfNulls<Fragment>(5)

        // Each page gets its LiverQuery type through the "type" argument, which LiverListFragment
        // reads in initView.
        fragments[0] = LiverListFragment().apply {
            arguments = Bundle().apply {
                putInt("type", LiverQuery.TYPE_RECOMMENDED)
            }
        }

        fragments[1] = LiverListFragment().apply {
            arguments = Bundle().apply {
                putInt("type", LiverQuery.TYPE_ACTIVE)
            }
        }

        fragments[2] = LiverListFragment().apply {
            arguments = Bundle().apply {
                putInt("type", LiverQuery.TYPE_RECENT)
            }
        }

        fragments[3] = LiverListFragment().apply {
            arguments = Bundle().apply {
                putInt("type", LiverQuery.TYPE_NEARBY)
            }
        }

        fragments[4] = LiverListFragment().apply {
            arguments = Bundle().apply {
                putInt("type", LiverQuery.TYPE_FOLLOW)
            }
        }

        // All five slots are filled above, so this yields five fragments and only turns the array
        // into a non-null list.
        val filteredFragments = fragments.filterNotNull()

        binding.vpHome.adapter =
            FragmentPagerAdapter(childFragmentManager, filteredFragments)
        val tabs = binding.tabs.tabLayout
        binding.vpHome.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabs))

        // A limit of 5 covers every page, so switching tabs keeps the other list fragments alive
        // instead of recreating and reloading them.
        binding.vpHome.offscreenPageLimit = 5

        binding.tabs.setupWithViewPager(binding.vpHome)

        binding.user = AppData.currentUser!!

        // measure(0, 0) passes UNSPECIFIED specs, since 0 encodes UNSPECIFIED with size 0, giving
        // the bar's wrapped height before layout.
        binding.llTopNav.measure(0, 0)
        val tabHeight = binding.llTopNav.measuredHeight
        val statusBarHeight = ToastUtils.statusBarHeight(resources)
        // Example: a 72 px status bar, a 120 px bar and dp(5) returning 15 give a 207 px
        // background.
        val bgHeight = statusBarHeight + tabHeight + ToastUtils.dp(5)

        Logger.logVerbose("bgHeight:%d = statusBarHeight:%d + tabHeight:%d", bgHeight, statusBarHeight, tabHeight)

        val bgParams: RelativeLayout.LayoutParams = binding.vBg.layoutParams as RelativeLayout.LayoutParams
        bgParams.height = bgHeight
        binding.vBg.layoutParams = bgParams
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class HomeTabListener : TabSelectListener() {
        override fun onTabSelected(tab: TabLayout.Tab) {

        }
    }
}
