/*
 * Shows one post through DynamicDetailViewModel and reacts to two result streams. The post's
 * result gives protocol 3, a share URL that opens ShareDialog. The GiftViewModel's result gives
 * protocol 1, the catalogue for GiftDialog, and protocol 2, a send outcome. A successful send
 * reloads the post. Pull-to-refresh calls reload and then ends the refresh animation. The
 * companion launch opens the screen from anywhere, with or without an activity in front.
 */
package tech.telbebex.livechat.app.social.dynamic

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseViewModelActivity
import app.base.ViewModelFactory
import app.core.context.AppContext
import app.gift.GiftViewModel
import app.model.DepositInfo
import app.social.ShareDialog
import app.social.gift.GiftDialog
import app.social.dynamic.DynamicDetailViewModel
import app.ui.adapter.BaseListAdapter
import app.ui.adapter.BindingRecyclerAdapter
import app.ui.binding.DynamicDetailBinding
import app.ui.view.social.CommentPresenter
import app.util.ActivityTracker
import app.util.KeyboardHelper
import app.util.ResponseUtils
import tech.telbebex.livechat.app.BR
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.social.DynamicComment
import tech.telbebex.livechat.app.api.social.Gift
import tech.telbebex.livechat.app.api.social.SendGiftRequest
import tech.telbebex.livechat.app.app.AppData
import tech.telbebex.livechat.app.share.ShareListener

/**
 * One post (extra "dynamicId"): its author, text, gift givers and comments, with follow, share,
 * gifts, a call to the author and the comment input.
 */
class DynamicDetailActivity : BaseViewModelActivity<DynamicDetailViewModel, DynamicDetailBinding>() {
    lateinit var giftViewModel: GiftViewModel
    lateinit var shareListener: ShareListener
    var shareDialog: ShareDialog? = null

    override val layoutId = R.layout.activity_dynamic_detail

    override fun getViewModelClass() = DynamicDetailViewModel::class.java

    override fun initView() {
        giftViewModel = ViewModelProvider(this, ViewModelFactory).get(GiftViewModel::class.java)
        // Needs the app config already loaded; the !! throws otherwise.
        shareListener = ShareListener(AppData.appConfig!!.createTencent(), ShareListener.NoOpUiListener)
        binding.activity = this
        binding.viewModel = viewModel
        binding.user = AppData.currentUser
        binding.presenter = DepositInfo(title = "动态详情", showBack = true)
        binding.rvComments.layoutManager = LinearLayoutManager(this)
        // CommentPresenter is bound to each row as BR.presenter next to the comment as BR.item.
        binding.rvComments.adapter = BaseListAdapter<DynamicComment>(this, viewModel.comments,
            R.layout.item_dynamic_comment_detail, BR.item, BR.presenter, CommentPresenter(this))
        // The refresh animation ends only once reload has returned.
        binding.srlDetail.setOnRefreshListener { viewModel.launch(false) { viewModel.reload().also { binding.srlDetail.finishRefresh() } } }
        binding.rvMedia.layoutManager = GridLayoutManager(this, 3)
        viewModel.dynamicLive.observe(this) {
            binding.dynamic = it
            // A new media adapter is made on each update, since the images belong to the new post
            // object.
            binding.rvMedia.adapter = BindingRecyclerAdapter(it.images, R.layout.item_dynamic_pic, BR.item)
        }
        viewModel.result.observe(this) {
            if (it.protocol == 3) {
                // Protocol 3 carries the share URL as a String.
                shareListener.url = it.data as String
                // Kept in shareDialog so the dialog shown last stays referenced.
                shareDialog = ShareDialog(this, shareListener).also { dialog -> dialog.show() }
            }
        }
        // the gift panel opens on the catalogue (protocol 1); a gift sent (protocol 2) shows the post again
        giftViewModel.result.observe(this) {
            when (it.protocol) {
                1 -> GiftDialog(this, it.data as List<Gift>, false).apply {
                    listener = { gift, count ->
                        giftViewModel.sendGift(SendGiftRequest(viewModel.dynamic.userId, viewModel.dynamic.id), gift, count)
                        dismiss()
                    }
                }.show()
                // Success reloads the post so the new gift shows; a failure goes to ResponseUtils.
                2 -> if ((it.data as Response<*>).isSuccess) viewModel.load(viewModel.dynamic.id) else ResponseUtils.handle(this, it.data as Response<*>)
            }
        }
        // A missing extra loads id 0.
        viewModel.load(intent.getLongExtra("dynamicId", 0))
    }

    fun showCommentInput() {
        binding.llCommentInput.visibility = View.VISIBLE
        // Focus goes to the comment box as soon as it is shown.
        binding.etComment.requestFocus()
    }

    fun hideCommentInput() {
        // Hides the keyboard before the input row goes away.
        KeyboardHelper.hideKeyboard(binding.etComment)
        binding.llCommentInput.visibility = View.GONE
    }

    companion object {
        @JvmStatic
        fun launch(dynamicId: Long) {
            // Uses the activity in front if there is one, else the application context.
            val context: Context = ActivityTracker.currentActivity ?: AppContext.getContext()
            val intent = Intent(context, DynamicDetailActivity::class.java).putExtra("dynamicId", dynamicId)
            // Starting from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (ActivityTracker.currentActivity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
