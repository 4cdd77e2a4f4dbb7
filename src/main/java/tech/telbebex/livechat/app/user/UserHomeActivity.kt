/*
 * Draws one user's home page from UserHomeViewModel. initView builds the post list, hooks
 * scrolling and refresh, then starts GetHomeDataBlock. Its homeData fills userHomeData, the
 * banner, the binding and four side lists. result drives the WeChat id dialog (3) and the follow
 * toast (4). Actions such as calling, following and opening gift records read userHomeData, so
 * they need the first load to be done. The companion gives helpers the binding and sets status-bar
 * icons from isTopNavFixed.
 */
package tech.telbebex.livechat.app.user

import android.content.Intent
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.util.BannerUtils

import app.banner.BannerAdapter
import app.base.BaseViewModelActivity
import app.home.ImageViewHolder
import app.social.dynamic.DynamicListAdapter
import app.ui.adapter.BindingRecyclerAdapter
import app.ui.binding.ActivityUserHomeBinding
import app.user.BannerClickListener
import app.user.GetHomeDataBlock
import app.user.ScrollChangeListener
import app.user.UserHomeViewModel
import app.util.ActivityLauncher
import app.util.StatusBarHelper
import app.util.ToastUtils
import app.widget.BannerItem
import app.widget.ConfirmDialog
import app.widget.PopupDialog
import common.refresh.RefreshBinder
import app.social.ShareDialog
import tech.telbebex.livechat.app.share.ShareListener
import tech.telbebex.livechat.app.app.AppData
import tech.telbebex.livechat.app.BR
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.social.FollowRequest
import tech.telbebex.livechat.app.api.social.GiftQuery
import tech.telbebex.livechat.app.api.user.HomeData
import tech.telbebex.livechat.app.social.VisitActivity
import tech.telbebex.livechat.app.social.WatchActivity

/**
 * A user's home page (ActivityLauncher.openUserHome, extra "userId"): the profile with its photo
 * banner, posts, calls, gifts, visitors, follow and chat, and the paid WeChat id (protocol 3).
 */
class UserHomeActivity : BaseViewModelActivity<UserHomeViewModel, ActivityUserHomeBinding>() {
    override val layoutId = R.layout.activity_user_home

    override fun getViewModelClass() = UserHomeViewModel::class.java

    /** The home data shown; set once it has loaded. */
    lateinit var userHomeData: HomeData

    @JvmField
    var loaded = false

    @JvmField
    var pageLabelShown = false

    /** The menu (follow, chat, share) while it shows. */
    @JvmField
    var popup: PopupDialog? = null

    /** Shares the page to QQ or WeChat from the menu. */
    lateinit var shareListener: ShareListener

    @JvmField
    var shareDialog: ShareDialog? = null

    /** The user's posts, in the posts area (a refresh layout) under the profile. */
    lateinit var postList: RecyclerView

    /**
     * Read by applyTopStyle to pick the status-bar icons.
     */
    var isTopNavFixed = false
    var isTabFixed = false

    override fun initView() {
        // The extra is required; a missing userId throws here.
        val userId = intent.getStringExtra("userId")!!
        viewModel.userId = userId
        shareListener = ShareListener(AppData.appConfig!!.createTencent(), ShareListener.NoOpUiListener)
        binding.setActivity(this)
        // Scroll changes go to ScrollChangeListener, which gets this activity.
        binding.scrollView.onScrollChange = ScrollChangeListener(this)
        postList = RecyclerView(this)
        postList.layoutManager = LinearLayoutManager(this)
        // The post list's adapter takes the view model itself.
        postList.adapter = DynamicListAdapter(this, viewModel)
        // The post list is placed inside binding.avatarImage, which the next line binds for
        // refresh.
        binding.avatarImage.addView(postList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        RefreshBinder.bind(binding.avatarImage, viewModel, this)
        // The sections' lists (slots 26, 30, 34, 38): watchers, visitors, givers of received and takers of sent gifts
        val sections = listOf(binding.onlineStatusView, binding.followButton, binding.chatLayout, binding.giftButton)
        // Each list gets its layout manager now; the adapters come with the home data.
        sections.forEach { it.layoutManager = LinearLayoutManager(this) }
        viewModel.homeData.observe(this, Observer {
            userHomeData = it
            loaded = true
            // One banner item per profile photo, each captioned with the nickname.
            val banners = it.user.photos.map { photo -> BannerItem(photo, it.user.nickname) }
            binding.banner.setAdapter(object : BannerAdapter(banners) {
                override fun onCreateHolder(parent: ViewGroup, viewType: Int) =
                    ImageViewHolder(BannerUtils.getView(parent, R.layout.banner_item))
            })
            binding.banner.setOnBannerListener(BannerClickListener(this, banners))
            binding.setHomeData(it)
            // Set again after the home data so bindings that use both see the new data.
            binding.setActivity(this)
            // The order of these lists matches sections: watchers, visitors, gift receivers, gift
            // senders.
            listOf(it.watchUsers, it.visitUsers, it.receiveGiftUsers, it.sendGiftUsers).forEachIndexed { i, users ->
                sections[i].adapter = BindingRecyclerAdapter(users, R.layout.item_watch, BR.user)
            }
        })
        viewModel.result.observe(this, Observer {
            when (it.protocol) {
                // The WeChat id, paid for or already owned
                3 -> {
                    // Stores the id on the loaded user and marks it seen, so the page shows it
                    // without a reload.
                    userHomeData.user.wechatId = it.data as String
                    userHomeData.user.isWechatLooked = true
                    binding.setHomeData(userHomeData)
                    ConfirmDialog(this).setTitle("微信号").setMessage(it.data as String).setPositiveButton {}.show()
                }
                // isFriend was flipped before protocol 4 was posted, so true means a follow just
                // happened.
                4 -> ToastUtils.show(if (userHomeData.user.isFriend) "关注成功" else "取消关注成功")
            }
        })
        // Loads the home data; homeData and result carry the outcome.
        viewModel.launch(block = GetHomeDataBlock(viewModel, userId))
    }

    /** Calls the user: video or voice. */
    fun startCall(video: Boolean) {
        // The call type is 1 for video and 2 for voice.
        ActivityLauncher.startCallActivity(if (video) 1 else 2, userHomeData.user.id)
    }

    /** The user's 守护榜 (who gave them most). */
    fun openWatchList(userId: String) {
        startActivity(Intent(this, WatchActivity::class.java).putExtra("userId", userId))
    }

    /** The user's visitors. */
    fun openVisitList(userId: String) {
        startActivity(Intent(this, VisitActivity::class.java).putExtra("userId", userId))
    }

    fun openGiftList(received: Boolean) {
        // The query names this user and whether received or sent gifts are listed.
        ActivityLauncher.openGiftRecord(GiftQuery(userHomeData.user.id, received))
    }

    /** Closes the menu (report, blacklist, share). */
    fun dismissMenu() {
        popup?.dismiss()
    }

    /** 1: follow or unfollow (protocol 4); 2: chat. */
    fun onActionClick(action: Int) {
        val user = userHomeData.user
        // Chat needs no request and returns at once.
        if (action == 2) {
            ActivityLauncher.openChat(user.id)
            return
        }
        viewModel.launch {
            // Asks for the opposite of the current state: following when not yet a friend.
            ApiProvider.socialApi.toggleFollow(FollowRequest(user.id, !user.isFriend)).also {
                if (it.isSuccess) {
                    // The local state flips only after the server confirms.
                    user.isFriend = !user.isFriend
                    binding.setHomeData(userHomeData)
                    // Posted through result so the observer shows the toast.
                    viewModel.result.value = Response.protocol<Any>(4)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun getBinding(activity: UserHomeActivity): ActivityUserHomeBinding = activity.binding

        /** Dark status-bar icons over the pinned (light) top nav, light ones over the banner. */
        @JvmStatic
        fun applyTopStyle(activity: UserHomeActivity) {
            // The status-bar icons follow isTopNavFixed.
            if (activity.isTopNavFixed) StatusBarHelper.setDarkIcons(activity) else StatusBarHelper.setLightIcons(activity)
        }
    }
}
