/*
 * Shows a pager with two fixed pages. The first is the conversation list, bound to
 * MsgListViewModel through RefreshBinder and a BaseListAdapter. The second holds a child
 * FollowFragment. The tabs and the pager follow each other in both directions. Both clear buttons
 * go through a confirm dialog and then a ClearUserCoroutine on MainNavChatViewModel, whose two
 * result LiveData this fragment observes. On resume, only the rows on screen are updated in place;
 * the whole list is not reloaded.
 */
package app.social.chat

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import app.base.BaseFragment
import app.base.ViewModelFactory
import app.ui.adapter.BaseListAdapter
import app.ui.binding.FragmentChatBinding
import app.util.ToastUtils
import app.widget.ConfirmDialog
import com.google.android.material.tabs.TabLayout
import common.refresh.RefreshBinder
import tech.telbebex.livechat.app.BR
import tech.telbebex.livechat.app.R

/**
 * The Message tab: the conversations, newest first, with their unread counts, pull to refresh; and
 * the follows (FollowFragment) on a second page. "清空" clears the conversations, "清空通话" the
 * call records.
 */
class ChatFragment : BaseFragment<MsgListViewModel, FragmentChatBinding>() {
    /**
     * Set in initView and scoped to this fragment; confirmClear and the clear-result observers
     * both use it, so it must exist before any button is tapped.
     */
    lateinit var navViewModel: MainNavChatViewModel
    /**
     * Lazy, so requireContext is only called once the fragment is attached; onResume asks it for
     * the visible positions.
     */
    private val layoutManager by lazy { LinearLayoutManager(requireContext()) }

    override val layoutId: Int
        get() = R.layout.fragment_chat

    override fun getViewModelClass() = MsgListViewModel::class.java

    override fun initView() {
        navViewModel = ViewModelProvider(this, ViewModelFactory).get(MainNavChatViewModel::class.java)
        RefreshBinder.bind(binding.refreshLayout.smartRefreshLayout, viewModel, viewLifecycleOwner)
        binding.refreshLayout.recyclerView.layoutManager = layoutManager
        binding.refreshLayout.recyclerView.adapter =
            BaseListAdapter(viewLifecycleOwner, viewModel.data, R.layout.item_chat_user, BR.item)
        binding.tabLayout.addTab("消息")
        binding.tabLayout.addTab("关注")
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // Tab taps already move the pager; this listener also makes page swipes select the
        // matching tab on the inner TabLayout.
        binding.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout.tabLayout))
        binding.viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = 2

            override fun isViewFromObject(view: View, item: Any) = view === item

            // the pages are the pager's children in the layout: the conversations, then the follows
            override fun instantiateItem(container: ViewGroup, position: Int): Any = container.getChildAt(position)

            // Nothing is removed, because the pages are the pager's own layout children and must
            // stay in it for instantiateItem to find them again.
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {}
        }
        // Added through the child manager, so FollowFragment lives inside the fl_follow page and
        // ends with this fragment.
        childFragmentManager.beginTransaction().add(R.id.fl_follow, FollowFragment()).commit()
        binding.tvClear.setOnClickListener { confirmClear(1, "聊天记录") }
        binding.tvClearCall.setOnClickListener { confirmClear(2, "通话记录") }
        // A cleared conversation list is fetched again from the server; the call records have no
        // list on this screen, so their result only shows a toast.
        navViewModel.chatClearResult.observe(viewLifecycleOwner, Observer { viewModel.load() })
        navViewModel.callClearResult.observe(viewLifecycleOwner, Observer { ToastUtils.show("通话记录已清空") })
    }

    /** Asks, then clears the records of type (1 the conversations, 2 the call records) on the server. */
    private fun confirmClear(type: Int, records: String) {
        ConfirmDialog(requireContext())
            .setTitle("清空")
            .setMessage("确定清空所有${records}吗？")
            .setPositiveButton { navViewModel.launchTask { ClearUserCoroutine(navViewModel, type).run() } }
            .setNegativeButton {}
            .show()
    }

    override fun initData() {
        viewModel.load()
    }

    override fun onResume() {
        super.onResume()
        // The visible rows take their unread counts and last messages again.
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // A position is -1 when no row is laid out, as with an empty list, and then nothing
        // updates. For example, with rows 3 to 9 on screen, UpdateItemsCoroutine gets 3 and 9.
        if (viewModel.data.value != null && first >= 0) {
            viewModel.launchTask(false) { UpdateItemsCoroutine(viewModel, first, last).run() }
        }
    }
}
