/*
 * Shows the user's bill history as four swipeable pages, one BillFragment per BillQuery type, with
 * matching tab titles from buildTitles. The toolbar's right action posts a BillTypeEvent for the
 * visible page through the default EventBus instead of calling a fragment directly. Streamers open
 * on the second page and everyone else on the first.
 */
package tech.telbebex.livechat.app.money

import com.google.android.material.tabs.TabLayout

import app.base.BaseViewModel
import app.base.BaseViewModelActivity
import app.model.DepositInfo
import app.base.FragmentPagerAdapter
import app.money.BillFragment
import app.money.BillTypeEvent

import app.ui.binding.BillBinding
import org.greenrobot.eventbus.EventBus

import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.money.BillQuery
import tech.telbebex.livechat.app.app.AppData

class BillActivity: BaseViewModelActivity<BaseViewModel, BillBinding>() {

    override val layoutId: Int
        get() = R.layout.activity_bill

    lateinit var pagerAdapter: FragmentPagerAdapter

    override fun initView() {
        binding.setInfo(DepositInfo(
                title = "账单明细",
                rightText = "清空记录",
                showClear = true,
                rightAction = {
                    val type = when (binding.vpBill.currentItem) {
                        0 -> 1
                        1 -> 2
                        2 -> 3
                        3 -> 4
                        else -> 1
                    }
                    EventBus.getDefault().post(BillTypeEvent(type))
                }
        ))
        // The adapter is built only once per activity instance, so a repeated initView reuses the
        // same fragments.
        if (!::pagerAdapter.isInitialized) {
            val fragments = listOf(
                    BillFragment.newInstance(BillQuery.TYPE_COIN),
                    BillFragment.newInstance(BillQuery.TYPE_MONEY),
                    BillFragment.newInstance(BillQuery.TYPE_POINT),
                    BillFragment.newInstance(BillQuery.TYPE_GOODS)
            )
            pagerAdapter = FragmentPagerAdapter(supportFragmentManager, fragments, buildTitles())
        }
        // With four pages, a limit of 4 keeps every page alive while the user swipes.
        binding.vpBill.offscreenPageLimit = 4
        binding.vpBill.adapter = pagerAdapter
        buildTitles().forEach { binding.tabs.addTab(it) }
        binding.tabs.setupWithViewPager(binding.vpBill)
        binding.vpBill.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabs.tabLayout))

        // currentUser must be set before this screen opens, or the !! throws.
        if (AppData.currentUser!!.isLiver) {
            binding.vpBill.currentItem = 1
        } else {
            binding.vpBill.currentItem = 0
        }
    }

    /**
     * The first title comes from the app config's money name, so appConfig must already be loaded.
     */
    fun buildTitles() = arrayOf(
            AppData.appConfig!!.moneyName.toString(),
            "收益",
            "积分",
            "物品"
    ).toList()
}
