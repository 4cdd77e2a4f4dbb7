/*
 * Runs a one-to-one chat screen: it checks whether the current user may chat at all, resolves the
 * chat partner through ChatViewModel, then wires the message list, emoji pages, gift dialog and
 * menu actions. The activity observes LiveData on ChatViewModel and GiftViewModel and branches on
 * each result's protocol number to show dialogs or toasts, or to finish. setupChat needs
 * viewModel.chatUser to be set first. For reserved users it is set directly in initView; for
 * others it arrives with the protocol 1 result. Menu actions close pendingDialog before launching
 * work on the view model, and onDestroy dismisses every dialog still referenced.
 */
package tech.telbebex.livechat.app.social.chat

import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseViewModelActivity
import app.base.ViewModelFactory
import app.model.DepositInfo
import app.common.TencentListener
import app.core.context.AppContext
import app.ui.binding.ActivityChatBinding
import app.gift.GiftViewModel
import app.social.ShareDialog
import tech.telbebex.livechat.app.share.ShareListener
import app.social.chat.ChatViewModel
import app.social.chat.ClearChatMessageAction
import app.social.chat.FinishInnerAction
import app.social.chat.FinishOuterAction
import app.social.chat.FollowAction
import app.social.chat.GetUserAction
import app.social.chat.GiftSelectListener
import app.social.chat.MarkReadAction
import app.social.chat.MessageAdapter
import app.social.chat.MessageListScrollListener
import app.social.chat.MessageListTouchListener
import app.social.chat.ChatMenuDialog
import app.social.chat.ReportAction
import app.social.chat.RefreshChatAction
import app.social.chat.SetBlacklistedAction
import app.social.chat.ShowDialogAction
import app.social.chat.TargetBlacklistedAction
import app.social.chat.emoji.EmojiGridAdapter
import app.social.chat.emoji.EmojiPagerAdapter
import app.social.gift.GiftDialog
import app.logging.Logger
import app.util.ActivityHelper
import app.util.ActivityTracker
import app.util.ResponseUtils
import app.util.ToastUtils
import app.widget.ConfirmDialog
import app.widget.LoadingDialog
import com.tencent.tauth.Tencent
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.chat.ChatUser
import tech.telbebex.livechat.app.api.chat.Message
import tech.telbebex.livechat.app.api.social.Gift
import tech.telbebex.livechat.app.api.social.SendGiftRequest
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.app.AppData
import tech.telbebex.livechat.app.social.chat.emoji.EmojiUtils
import tech.telbebex.livechat.app.social.chat.emoji.ExpandGridView

class ChatActivity : BaseViewModelActivity<ChatViewModel, ActivityChatBinding>() {
    companion object {
        /**
         * Starts the chat from the current activity when there is one. Otherwise it uses the
         * application context and adds FLAG_ACTIVITY_NEW_TASK, which Android requires when an
         * activity is started from a non-activity context.
         */
        fun launch(userId: String) {
            val bundle = Bundle()
            bundle.putString("userId", userId)
            val activity = ActivityTracker.currentActivity ?: AppContext.getContext()
            if (ActivityTracker.currentActivity == null) Logger.logWarn("当前没有activity, %s", ChatActivity::class.java.simpleName)
            val intent = Intent()
            intent.setClass(activity!!, ChatActivity::class.java)
            intent.putExtras(bundle)
            if (ActivityTracker.currentActivity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            Logger.logVerbose("start activity: %s", ChatActivity::class.java.simpleName)
        }
    }

    /**
     * Backing list shared with MessageAdapter; each emission of viewModel.messages replaces its
     * whole contents rather than appending.
     */
    val messages: MutableList<Message<Any>> = ArrayList()
    lateinit var messageListAdapter: MessageAdapter
    val emojiList: MutableList<String> = ArrayList()
    lateinit var giftViewModel: GiftViewModel
    lateinit var tencent: Tencent
    lateinit var tencentListener: TencentListener
    lateinit var shareHelper: ShareListener
    var giftDialog: GiftDialog? = null
    val gifts = ArrayList<Gift>()
    var shareDialog: ShareDialog? = null
    var progressDialog: LoadingDialog? = null
    /**
     * Set when the view model reports that no older history remains; nothing in this class clears
     * it again.
     */
    var noMoreMessages = false
    /**
     * Kept so the back key and the menu actions can close the menu dialog; onKeyDown relies on it
     * being nulled after each dismissal.
     */
    var pendingDialog: ChatMenuDialog? = null
    override fun getViewModelClass(): Class<ChatViewModel> {
        return ChatViewModel::class.java
    }

    override val layoutId: Int
        get() = 2131427359

    override fun initView() {
        giftViewModel = ViewModelProvider(this, ViewModelFactory).get(GiftViewModel::class.java)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val intent = intent
        // launch stores the partner id under this key; a missing extra fails here.
        val userId = intent.getStringExtra("userId")!!
        val currentUser = AppData.currentUser!!
        // Reserved users stay reachable even when funDisabled is set. For anyone else the screen
        // shows only a notice whose button finishes, and the early return skips all listener and
        // observer setup.
        if (currentUser.funDisabled && !User.isReservedUser(userId)) {
            val dialog = ConfirmDialog(this)
            dialog.setTitle("功能限制")
            dialog.setMessage("您暂时无法使用此功能")
            dialog.setPositiveButton("我知道了") {
                finish()
            }
            dialog.show()
            return
        }
        tencent = AppData.appConfig!!.createTencent()
        tencentListener = TencentListener()
        shareHelper = ShareListener(tencent, tencentListener)
        // Clearing first keeps the list from doubling if initView runs again, which would shift
        // the index ranges createEmojiPage slices.
        emojiList.clear()
        emojiList.addAll(EmojiUtils.emojiList)
        binding.lvMsg.setOnTouchListener(MessageListTouchListener(this))
        binding.lvMsg.setOnScrollListener(MessageListScrollListener(this))
        val pager = binding.vpEmoji
        // Each page holds 21 entries, so the pages cover indices 0–20, 21–41 and 42–62 of
        // emojiList.
        val views = listOf(
            createEmojiPage(1),
            createEmojiPage(2),
            createEmojiPage(3)
        )
        pager.adapter = EmojiPagerAdapter(views)
        viewModel.noMoreLive.observe(this, {
            if (it) {
                noMoreMessages = true
                Logger.logVerbose("没有更多消息了")
            }
        })
        viewModel.loadingMore.observe(this, {
            if (it) binding.pbLoadMore.visibility = View.VISIBLE else binding.pbLoadMore.visibility = View.GONE
        })
        // 收到返回
        viewModel.result.observe(this, {
            // Protocol 1 means the partner has loaded. The first check closes the screen unless
            // chatUser.xorLiver is true or either side is customer service. Only after that are
            // block flags checked, isMeBlack before isBlack, and setupChat runs only when every
            // check passes.
            when (it.protocol) {
                1 -> {
                    if (!viewModel.chatUser.xorLiver && !viewModel.currentUser.isCustomerService()
                        && !User.isCustomerService(viewModel.chatUser.id)
                    ) {
                        val dialog = ConfirmDialog(this)
                        dialog.setTitle("温馨提示")
                        dialog.setMessage("无法与${viewModel.chatUser.nickname}聊天")
                        dialog.setPositiveButton("好的", FinishOuterAction(this))
                        dialog.show()
                    } else if (viewModel.chatUser.isMeBlack) {
                        val dialog = ConfirmDialog(this)
                        dialog.setTitle("温馨提示")
                        dialog.setMessage("对方拒绝和你聊天")
                        dialog.setPositiveButton("好的", FinishInnerAction(this))
                        dialog.show()
                    } else if (viewModel.chatUser.isBlack) {
                        val dialog = ConfirmDialog(this)
                        dialog.setTitle("温馨提示")
                        dialog.setMessage("TA已被你拉黑，无法聊天")
                        dialog.setPositiveButton("好的", TargetBlacklistedAction(this))
                        dialog.show()
                    } else {
                        setupChat()
                    }
                }
                5 -> {
                    // The toast text follows chatUser.isFriend as it stands when this result
                    // arrives.
                    if (viewModel.chatUser.isFriend)
                        ToastUtils.show("关注成功")
                    else
                        ToastUtils.show("取消关注成功")
                }
                6 -> {
                    // data holds the new blacklist state; blocking closes the chat, unblocking
                    // leaves it open.
                    val blacklisted = it.data as Boolean
                    ToastUtils.show(if (blacklisted) "拉黑成功" else "取消拉黑成功")
                    if (blacklisted) finish()
                }
                7 -> {
                    ToastUtils.show("我们会尽快处理您的举报")
                    // The toast always shows; the Boolean in data decides whether the screen also
                    // closes.
                    if (it.data as Boolean) finish()
                }
                // Protocol 8 carries the URL string that showLoadingDialog passes to
                // LoadingDialog.
                8 -> showLoadingDialog(it.data as String)
            }

        })
        // 礼物 返回
        giftViewModel.result.observe(this, {
            when (it.protocol) {
                1 -> {
                    // A fresh GiftDialog is built from the refreshed list on every load and kept
                    // so that back and onDestroy can dismiss it.
                    gifts.clear()
                    gifts.addAll(it.data as List<Gift>)
                    giftDialog = GiftDialog(this, gifts, false)
                    giftDialog!!.listener = GiftSelectListener(this)
                    giftDialog?.show()
                }
                2 -> {
                    val response = it.data as Response<SendGiftRequest>
                    ResponseUtils.handle(this, response)
                    // ResponseUtils.handle sees every send result; only a successful send whose
                    // gift has a non-blank svgaUrl opens the loading dialog, otherwise nothing
                    // more happens.
                    if (response.isSuccess) {
                        val gift = response.data!!.gift
                        if (!gift.svgaUrl.isNullOrBlank()) {
                            showLoadingDialog(response.data!!.gift.svgaUrl)
                        }
                    }
                }
                else -> {
                }
            }
        })
        // Non-reserved partners are fetched, and setupChat waits for protocol 1. Reserved ones get
        // a bare ChatUser(userId) and are set up at once.
        if (!User.isReservedUser(userId))
            viewModel.launch(false, GetUserAction(viewModel, userId))
        else {
            if (User.isCustomerService(userId)) {
                // Saturation 0 turns the gift, video and voice icons grey, and they are also
                // disabled for customer-service chats.
                val cm = ColorMatrix()
                cm.setSaturation(0F)
                val cf = ColorMatrixColorFilter(cm)
                binding.ivGift.colorFilter = cf
                binding.ivVideo.colorFilter = cf
                binding.ivVoice.colorFilter = cf
                binding.ivGift.isEnabled = false
                binding.ivVideo.isEnabled = false
                binding.ivVoice.isEnabled = false
            }
            viewModel.chatUser = ChatUser(userId)
            setupChat()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dialogs still showing are dismissed and released as the activity goes away, so none
        // outlives its window.
        giftDialog?.dismiss()
        giftDialog = null
        pendingDialog?.dismiss()
        pendingDialog = null
        shareDialog?.dismiss()
        shareDialog = null
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back closes the topmost layer first: gift dialog, then menu dialog, then emoji panel.
        // Returning true consumes the key so the activity stays open; only when none is showing
        // does super handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_DOWN) {
            if (giftDialog != null) {
                giftDialog!!.dismiss()
                giftDialog = null
                return true
            }
            if (pendingDialog != null) {
                pendingDialog!!.dismiss()
                pendingDialog = null
                return true
            }
            if (binding.llEmoji.visibility == View.VISIBLE) {
                binding.llEmoji.visibility = View.GONE
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    fun showLoadingDialog(svgaUrl: String?) {
        // The reference is kept so onDestroy can dismiss it; the URL goes straight to
        // LoadingDialog, and null is allowed.
        progressDialog = LoadingDialog(this, false, svgaUrl)
        progressDialog!!.show()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after initView.
        viewModel.load()
    }

    fun clearMessages() {
        // Like setBlacklisted, setFollowing and report, this closes the menu dialog before
        // launching its action; results come back through viewModel.result.
        pendingDialog?.dismiss()
        pendingDialog = null
        viewModel.launch(block = ClearChatMessageAction(viewModel))
    }

    fun setBlacklisted(blacklisted: Boolean) {
        pendingDialog?.dismiss()
        pendingDialog = null
        viewModel.launch(block = SetBlacklistedAction(viewModel, blacklisted))
    }

    fun setFollowing(following: Boolean) {
        pendingDialog?.dismiss()
        pendingDialog = null
        viewModel.launch(block = FollowAction(viewModel, following))
    }

    fun report() {
        pendingDialog?.dismiss()
        pendingDialog = null
        viewModel.launch(block = ReportAction(viewModel, false))
    }

    /** The send button: the typed text goes out as a text message. */
    fun sendMessage() {
        // The typed text reaches the view model through inputText. The field is emptied only after
        // sendMessage returns.
        viewModel.inputText = binding.etInput.text.toString()
        viewModel.sendMessage()
        binding.etInput.setText("")
    }

    /** The emoji button shows or hides the emoji panel. */
    fun toggleEmoji() {
        binding.llEmoji.visibility = if (binding.llEmoji.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    private fun createEmojiPage(index: Int): View {
        // index is 1-based: index 2 gives start 21 and end 42, so subList covers entries 21 to 41.
        val start = (index - 1) * 21
        var end = start + 21
        if (end > emojiList.size) end = emojiList.size
        val gridView = View.inflate(this, 2131427449, null)
        val gv = gridView.findViewById<View>(2131231064) as ExpandGridView
        val emojiGridAdapter = EmojiGridAdapter(this, 0, emojiList.subList(start, end))
        gv.adapter = emojiGridAdapter
        // The emoji's text form is appended at the end of the input, not at the cursor position.
        gv.onItemClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->
            val name = emojiGridAdapter.getItem(i) as String
            val editText = binding.etInput
            editText.append(EmojiUtils.getEmojiText(this, EmojiUtils.getEmoji(name)))
        }
        return gridView
    }

    private fun setupChat() {
        // binding.handler lets the layout call back into this activity's methods.
        binding.handler = this
        val chatUser = viewModel.chatUser
        val depositInfo = DepositInfo(
            title = chatUser.nickname,
            showBack = true
            )
        // Non-reserved partners get an icon that opens the menu through ShowDialogAction. Reserved
        // ones get a text button that runs RefreshChatAction instead.
        if (!User.isReservedUser(chatUser.id)) {
            depositInfo.rightIcon = ToastUtils.getDrawable(2131165761)
            depositInfo.rightAction = ShowDialogAction(this)
        }
        else {
            depositInfo.rightText = "清空记录"
            depositInfo.rightAction = RefreshChatAction(this)
        }
        // True only when the partner is a customer-service account.
        viewModel.hasMore =
            User.isCustomerService(chatUser.id)
        // The input is prefilled with a line built from the first keFuWeChats entry when the
        // config lists any; otherwise it starts empty.
        viewModel.inputText = if (AppData.appConfig!!.keFuWeChats.isEmpty())
            ""
        else
            "客服微信号：${AppData.appConfig!!.keFuWeChats[0]}"
        binding.header = depositInfo
        binding.viewModel = viewModel
        // The adapter wraps the activity's messages list, so notifyDataSetChanged after refilling
        // that list is enough to redraw.
        messageListAdapter = MessageAdapter(messages, this)
        binding.lvMsg.adapter = messageListAdapter
        viewModel.messages.observe(this, {
            Logger.logVerbose("消息数: ${it.size}")
            // A list whose first message belongs to another conversation is ignored, so a stream
            // carrying another partner's messages cannot overwrite this chat.
            if (it.isNotEmpty() && it[0].getChatUserId(viewModel.currentUser.id) != viewModel.chatUser.id) {
                Logger.logVerbose("收到不是聊天对象的记录${it[0]} ${viewModel.chatUser}")
                return@observe
            }
            // 首条消息变化说明加载了更早的消息，此时不滚动到底部
            val loadedOlder = (messages.isNotEmpty() && it.isNotEmpty() && it[0].id != messages[0].id)
            messages.clear()
            messages.addAll(it)
            messageListAdapter.notifyDataSetChanged()
            // New messages added at the end keep the same first id, so they still scroll to the
            // last row and mark the partner's messages read. Empty lists and history loads do
            // neither.
            if (it.isNotEmpty() && !loadedOlder) {
                val id = viewModel.chatUser.id
                viewModel.launch(false, MarkReadAction(viewModel, id))
                binding.lvMsg.setSelection(it.size - 1)
            }

        })
        ActivityHelper(this, false, null)
    }
}
