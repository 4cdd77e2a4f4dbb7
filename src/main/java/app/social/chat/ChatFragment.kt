package app.social.chat

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.base.ViewModelFactory
import app.ui.adapter.BaseListAdapter
import app.ui.binding.FragmentChatBinding
import app.widget.ConfirmDialog
import common.refresh.RefreshBinder
import tech.telbebex.livechat.app.R

/**
 * The Message tab: the conversations, newest first, with their unread counts; pull to refresh,
 * "清空" clears them all.
 */
class ChatFragment : BaseFragment<MsgListViewModel, FragmentChatBinding>() {
    lateinit var navViewModel: MainNavChatViewModel
    private val layoutManager by lazy { LinearLayoutManager(requireContext()) }

    override val layoutId: Int
        get() = R.layout.fragment_chat

    override fun getViewModelClass() = MsgListViewModel::class.java

    override fun initView() {
        navViewModel = ViewModelProvider(this, ViewModelFactory).get(MainNavChatViewModel::class.java)
        RefreshBinder.bind(binding.refreshLayout.smartRefreshLayout, viewModel, viewLifecycleOwner)
        binding.refreshLayout.recyclerView.layoutManager = layoutManager
        // 20 is the data binding variable id of the conversation
        binding.refreshLayout.recyclerView.adapter =
            BaseListAdapter(viewLifecycleOwner, viewModel.data, R.layout.item_chat_user, 20)
        binding.tvClear.setOnClickListener {
            ConfirmDialog(requireContext())
                .setTitle("清空")
                .setMessage("确定清空所有聊天记录吗？")
                .setPositiveButton { navViewModel.launchTask { ClearUserCoroutine(navViewModel, 1).run() } }
                .setNegativeButton {}
                .show()
        }
        navViewModel.chatClearResult.observe(viewLifecycleOwner, Observer { viewModel.load() })
    }

    override fun initData() {
        viewModel.load()
    }

    override fun onResume() {
        super.onResume()
        // The visible rows take their unread counts and last messages again.
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (viewModel.data.value != null && first >= 0) {
            viewModel.launchTask(false) { UpdateItemsCoroutine(viewModel, first, last).run() }
        }
    }
}
