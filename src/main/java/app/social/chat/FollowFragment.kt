/*
 * FollowFragment pages through queryFollows with FollowViewModel and binds the result to a
 * pull-to-refresh list. Each row also gets the fragment as a handler variable, so row buttons can
 * call unfollow. The first load, refresh and load more all send the same pageRequest. A
 * FollowEvent runs the first load again.
 */
package app.social.chat

import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.base.BaseListViewModel
import app.ui.adapter.BaseListAdapter
import app.ui.binding.LayoutSmartRefreshBinding
import common.refresh.RefreshBinder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tech.telbebex.livechat.app.BR
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.social.FollowRequest
import tech.telbebex.livechat.app.api.user.User

/** The users I follow: a tap opens the chat, the button unfollows after asking. */
class FollowFragment : BaseFragment<FollowFragment.FollowViewModel, LayoutSmartRefreshBinding>() {

    /**
     * The query type is Any; the requests carry only pageRequest.
     */
    class FollowViewModel : BaseListViewModel<User, Any>() {
        override fun refresh() {
            launchRefresh { ApiProvider.socialApi.queryFollows(pageRequest) }
        }

        override fun loadMore() {
            launchLoadMore { ApiProvider.socialApi.queryFollows(pageRequest) }
        }

        fun load() {
            launchFirstLoad { ApiProvider.socialApi.queryFollows(pageRequest) }
        }

        /** A follow changed elsewhere (a chat): the list loads again. */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: FollowEvent) {
            load()
        }
    }

    override val layoutId: Int
        get() = R.layout.layout_smart_refresh

    override fun getViewModelClass() = FollowViewModel::class.java

    override fun initView() {
        RefreshBinder.bind(binding.smartRefreshLayout, viewModel, viewLifecycleOwner)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter =
            BaseListAdapter(viewLifecycleOwner, viewModel.data, R.layout.item_follow, BR.followUser, BR.activity, this)
    }

    override fun initData() {
        viewModel.load()
    }

    /** Unfollows user; the row leaves the list. */
    fun unfollow(user: User) {
        viewModel.launch {
            val response = ApiProvider.socialApi.toggleFollow(FollowRequest(user.id, false))
            // The row is removed locally rather than by reloading. The minus operator drops the
            // first element equal to user, and a null list becomes empty.
            if (response.isSuccess) viewModel.data.value = viewModel.data.value.orEmpty() - user
            // The block ends with the response, handing it back to launch.
            response
        }
    }
}
