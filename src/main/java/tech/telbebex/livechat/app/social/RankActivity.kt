/*
 * Shows four rank lists in a ViewPager, each page bound to one of RankViewModel's LiveData lists,
 * and the viewer's own rank for the visible page. A swipe and a tab tap both go through selectTab,
 * which moves the pager, updates the indicators and reloads that tab. Every list is observed, but
 * only the page in view writes the rank texts.
 */
package tech.telbebex.livechat.app.social

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.base.BaseViewModelActivity
import app.ui.adapter.BaseListAdapter
import app.ui.binding.RankBinding
import tech.telbebex.livechat.app.BR
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.app.AppData

/** 排行榜 */
class RankActivity : BaseViewModelActivity<RankViewModel, RankBinding>() {

    override val layoutId = R.layout.activity_rank

    override fun getViewModelClass() = RankViewModel::class.java

    override fun initView() {
        binding.setActivity(this)
        binding.contentPager.adapter = object : PagerAdapter() {
            // Must match the four lists in RankViewModel; position indexes lists directly.
            override fun getCount() = 4
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            // Each page is a plain RecyclerView built on demand, with its adapter over that page's
            // list.
            override fun instantiateItem(container: ViewGroup, position: Int): Any = RecyclerView(container.context).also {
                it.layoutManager = LinearLayoutManager(container.context)
                it.adapter = BaseListAdapter(this@RankActivity, viewModel.lists[position], R.layout.item_rank, BR.record)
                container.addView(it)
            }
            // Removing the view lets the pager build the page again later.
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
        }
        binding.contentPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Swipes go through selectTab, so the indicators and the data follow the pager.
            override fun onPageSelected(position: Int) = selectTab(position)
        })
        viewModel.lists.forEachIndexed { tab, live ->
            live.observe(this) { list ->
                if (binding.contentPager.currentItem != tab) return@observe
                // Finds my entry by comparing each record's fromUser id with the signed-in user
                // id.
                val mine = list.firstOrNull { it.fromUser?.id == AppData.userId }
                // No entry for me shows 未上榜 and clears the score.
                binding.rankValueText.text = mine?.rankStr ?: "未上榜"
                binding.rankNumberText.text = mine?.scoreStr ?: ""
            }
        }
        // Opens on the first tab and loads it.
        selectTab(0)
    }

    /** Shows the list of tab (0 week … 3 all time), with my place on it. */
    fun selectTab(tab: Int) {
        binding.contentPager.currentItem = tab
        listOf(binding.tabIndicatorOne, binding.tabIndicatorTwo, binding.tabIndicatorThree, binding.tabIndicatorFour)
            .forEachIndexed { i, v -> v.visibility = if (i == tab) View.VISIBLE else View.INVISIBLE }
        // Reloads on every selection, so returning to a tab fetches it again.
        viewModel.load(tab)
    }
}
