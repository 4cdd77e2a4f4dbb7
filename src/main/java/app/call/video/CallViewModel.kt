/*
 * Holds the state of one video or voice call for the call screen. bindCall copies a Call into
 * fields and LiveData, then the EventBus handlers move the call forward on server protocols 101 to
 * 107 and add in-call chat messages. callState and callStatusLive share one status code:
 * setCallState writes both, but the 102 and 103 branches post only to callStatusLive. bindCall
 * must run before any events arrive, because the handlers and appendMessage dereference call and
 * callUser with !!.
 */
package app.call.video

import androidx.lifecycle.MutableLiveData
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.base.BaseViewModel
import app.chat.MessageRepository
import app.chat.event.CallEvent
import app.chat.event.MessageEvent
import app.chat.event.WebSocketManager
import app.logging.Logger
import app.util.ActivityTracker
import app.util.ContentEncoder
import app.util.DateUtil
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.call.Call
import tech.telbebex.livechat.app.api.call.MoneyUpdate
import tech.telbebex.livechat.app.api.chat.CallRecordMessage
import tech.telbebex.livechat.app.api.chat.ChatUser
import tech.telbebex.livechat.app.api.chat.GiftRecordMessage
import tech.telbebex.livechat.app.api.chat.InMessage
import tech.telbebex.livechat.app.api.chat.Message
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.app.AppData
import tech.telbebex.livechat.app.call.VideoCallActivity
import java.util.Date

class CallViewModel : BaseViewModel() {

    /**
     * Each CallEvent carries a call id that is compared with this value; a mismatch is logged,
     * reported through WebSocketManager.sendLog and ignored.
     */
    var callId: Long = 0

    var channel: String = ""

    var call: Call? = null

    val callResult = MutableLiveData<Response<Call>>()

    /** The called user as loaded by InviteCallJob (protocol 5, data Response<User>). */
    val userInfoLive = MutableLiveData<Response<Any>>()

    /** Set once this side asked to hang up, until the server's 104 ends the call. */
    val callEndedLive = MutableLiveData<Boolean>()

    var callType: Int = 0

    var coverUrl: String = ""

    var peerAvatar: String = ""

    var token: String? = null

    /**
     * Status codes used here: 1 after bindCall, 2 after a matching 101, 3 after hang-up, 4 after
     * cancel, 5 after reject.
     */
    val callStatusLive = MutableLiveData(0)

    val balanceLive = MutableLiveData<String>()

    var callUser: User? = null

    var peerName: String = ""

    /**
     * appendMessage mutates this same list and assigns it back, so observers fire even though the
     * instance is unchanged.
     */
    val messageLive = MutableLiveData<MutableList<Message<Any>>>(mutableListOf())

    val chatRepository = MessageRepository.getInstance()

    /**
     * bindCall seeds this from the buyCoin of the side that is not the liver, and each 105 update
     * replaces it.
     */
    var balance: Int = 0

    /**
     * 是否是呼入的视频通话
     */
    var incoming: Boolean = false

    /**
     * 是否是主播端视角
     */
    var peerView: Boolean = false

    /**
     * Changes only through setCallState; the 104 branch reads 3 here to drop repeated hang-up
     * messages.
     */
    var callState: Int = 0
        private set

    /**
     * 计时开始
     */
    var ready: Boolean = false

    /**
     * 是否是主动拨打的电话
     */
    var autoStart: Boolean = true

    /**
     * 通话是否已经结束
     */
    var finished: Boolean = false

    /**
     * 是否已经隐藏到后台
     */
    var paused: Boolean = false

    /**
     * 是否可见
     */
    var visible: Boolean = false

    /**
     * 邀请提示文本
     */
    var inviteText: String = ""

    /**
     * 价格，每分钟的币数
     */
    var price: Int = 0

    /**
     * 显示价格，显示在界面上的价格
     */
    var priceText: String = ""

    var balanceText: String = ""

    /**
     * 结算文本
     */
    var settlementText: String? = null

    /**
     * 通话时长
     */
    var durationText: String? = null

    /** Video call controls: user info, the control bar, beauty and the local video, as the binding shows them. */
    @JvmField
    var userInfoHidden: Boolean = false

    @JvmField
    var controlsHidden: Boolean = false

    @JvmField
    var beautyEnabled: Boolean = false

    @JvmField
    var videoMuted: Boolean = false

    /**
     * Each call builds a new RefreshCallCoroutine bound to this view model; the 104 branch
     * launches it after a hang-up.
     */
    fun refreshCallCoroutine() = RefreshCallCoroutine(this)

    /**
     * 第一次打开 ViewModel 的时候执行，从服务器加载 token
     */
    override fun onCreated() {
        registerEventBus = true
        super.onCreated()
        // Fetches the token once. If the response is not a success, token stays null; the response
        // is the block's result.
        launch {
            val otherApi = ApiProvider.getOtherApi()
            val response = otherApi.getToken()
            if (response.isSuccess) {
                token = response.data!!
            }
            response
        }
    }

    fun appendMessage(message: Message<Any>) {
        // Needs callUser to be bound; the !! throws before bindCall. The list is never null
        // because messageLive starts with an empty list.
        val list = messageLive.value!!
        message.chatUser = ChatUser(callUser!!)
        message.currentUser = currentUser()
        list.add(message)
        messageLive.value = list
    }

    fun currentUser(): User {
        return AppData.currentUser!!
    }

    /**
     * 发送消息
     */
    fun sendMessage(message: Message<Any>) {
        // The message is stamped, then sent; it is appended locally only after chatRepository.send
        // returns, so an exception from send means it is never shown.
        launchTask(false) {
            message.createdAt = Date()
            message.senderId = currentUser().id
            // The receiver is derived from the bound call and the current user's id, so this needs
            // bindCall to have run.
            message.receiverId = call!!.callUserId(currentUser().id)
            chatRepository.send(message)
            appendMessage(message)
        }
    }

    fun bindCall(call: Call, incoming: Boolean, peerView: Boolean) {
        Logger.logVerbose("呼叫信息, call:%s", call)
        this.call = call
        callId = call.id
        channel = call.channel
        callType = call.type
        price = call.price

        this.incoming = incoming
        this.peerView = peerView
        callUser = call.getCallUser(currentUser().id)
        coverUrl = call.cover

        // On an incoming call the peer is the sender and the invite text depends on callType (1 is
        // video, anything else voice). On an outgoing call the peer is the receiver.
        if (incoming) {
            peerAvatar = call.sender!!.avatar
            peerName = call.sender!!.nickname
            inviteText = if (callType == 1)
                "邀请你进行视频通话" else "邀请你进行语音通话"
        } else {
            peerAvatar = call.receiver!!.avatar
            peerName = call.receiver!!.nickname
            inviteText = "等待对方接听"
        }

        // The shown balance belongs to the side that is not the liver: if liverId equals senderId,
        // the receiver's buyCoin is used, otherwise the sender's.
        balance = if (call.liverId == call.senderId) {
            call.receiver!!.buyCoin
        } else {
            call.sender!!.buyCoin
        }
        refreshBalance()

        setCallState(1)
    }

    fun setCallState(state: Int) {
        callState = state
        callStatusLive.value = state
    }

    fun showPriceText() {
        // Moves the status to 2. The peer view shows the peer's nickname instead of the price;
        // with price 30 the other view reads "价格：30" followed by moneyName and "/分钟".
        setCallState(2)
        priceText = if (peerView) {
            String.format("昵称：%s", peerName)
        } else {
            String.format("价格：%d%s/分钟", price, AppData.appConfig!!.moneyName)
        }

        refreshBalance()
    }

    /**
     * 刷新余额信息，同时刷新相关显示信息
     */
    fun refreshBalance() {
        // The label depends on peerView, so the same balance reads as the other side's or as the
        // user's own.
        balanceText = if (peerView) {
            String.format("Ta的余额：%d", balance)
        } else {
            String.format("我的余额：%d", balance)
        }
        balanceLive.value = balanceText

        // Also signals protocol 4 through result, so every balance refresh reaches that observer.
        result.value = Response.protocol<Any>(4)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CallEvent) {
        val callMessage: InMessage = event.inMessage
        when (callMessage.protocol) {
            // 接通通话
            101 -> {
                // For 101 to 103 the body is JSON holding only the call id.
                val connectCallId = ContentEncoder.fromJson(callMessage.body!!, Long::class.java).toLong()
                if (connectCallId != callId) {
                    val msg = "收到无效 callId: $connectCallId, 现在的 callId: $callId"
                    Logger.logDebug(msg)
                    WebSocketManager.sendLog("$msg connectCall")
                    return
                }

                val value = callStatusLive.value
                // A connect for a call whose status is already 4 does not show the price; it sends
                // a 502 message saying the call was cancelled.
                if (value == null || value != 4) {
                    showPriceText()
                    return
                }

                val msg = "呼叫已取消, callId: $connectCallId"
                Logger.logVerbose(msg)
                WebSocketManager.send(Message<Any>(502, msg))
            }
            // 拒绝通话
            102 -> {
                val rejectCallId = ContentEncoder.fromJson(callMessage.body!!, Long::class.java).toLong()
                if (rejectCallId != callId) {
                    val msg = "收到无效 callId: $rejectCallId, 现在的 callId: $callId"
                    Logger.logDebug(msg)
                    WebSocketManager.sendLog("$msg rejectCall")
                    return
                }

                // 在聊天记录中插入一条消息
                sendMessage(
                    Message(
                        6,
                        CallRecordMessage(callType, 5)
                    )
                )
                // Only the LiveData receives 5; callState keeps its earlier value.
                callStatusLive.postValue(5)
            }
            // 取消通话
            103 -> {
                val cancelCallId = ContentEncoder.fromJson(callMessage.body!!, Long::class.java).toLong()
                if (cancelCallId != callId) {
                    val msg = "收到无效 callId: $cancelCallId, 现在的 callId: $callId"
                    Logger.logDebug(msg)
                    WebSocketManager.sendLog("$msg cancelCall")
                    return
                }

                // Like 102, this posts to callStatusLive only and leaves callState unchanged.
                callStatusLive.postValue(4)
            }
            // 挂断通话
            104 -> {
                // The hang-up body is the full Call with its final figures, not just an id.
                val newCall = ContentEncoder.fromJson(callMessage.body!!, Call::class.java)

                if (newCall.id != callId) {
                    Logger.logDebug("收到无效 callId: ${newCall.id}, 现在的 callId: $callId")
                    WebSocketManager.sendLog("收到无效 callId:${newCall.id}, 现在的 callId:$callId hangUpCall")
                    return
                }
                // Clears loading for any matching hang-up, including a duplicate that is dropped
                // just below.
                loadingLive.value = false

                // A state of 3 means an earlier 104 has already been handled, so a repeated
                // message is logged and ignored.
                if (callState == 3 && newCall.id == callId) {
                    Logger.logWarn("呼叫已经结束, call:%s", newCall)
                    WebSocketManager.sendLog("多次收到呼叫结束消息 callId:${newCall.id} hangUpCall")
                    return
                } else {
                    WebSocketManager.sendLog("收到挂断通话消息 callId:${newCall.id} hangUpCall")
                }

                // The server's copy replaces the bound call, so later reads see the final figures.
                call = newCall

                setCallState(3)
                // The peer view shows earnings formatted by AppData.formatMoney, the other view
                // shows coins spent.
                settlementText = if (peerView) "收入：${AppData.formatMoney(newCall.earnCoin)}元"
                else String.format("花费：%d%s", newCall.spendCoin, AppData.appConfig!!.moneyName)

                // Both timestamps must be present or the !! throws. For example, connectedAt
                // 10:00:00 and endAt 10:01:30 give 90000 ms, which becomes 90 seconds for
                // formatDuration.
                val endAt = newCall.endAt!!
                val connectedAt = newCall.connectedAt!!
                durationText =
                    "通话时长：" + DateUtil.formatDuration((endAt.time - connectedAt.time) / 1000)

                // Only the side that placed the call writes the call record into the chat.
                if (newCall.senderId == currentUser().id) {
                    sendMessage(
                        Message(
                            6,
                            CallRecordMessage(callType, 3, newCall.timeInSeconds())
                        )
                    )
                }

                launch(block = refreshCallCoroutine())
            }

            // 余额更新
            105 -> {
                // The balance comes straight from the server update and overwrites the local
                // value.
                val update = ContentEncoder.fromJson(callMessage.body!!, MoneyUpdate::class.java)
                balance = update.money

                refreshBalance()
                val usingCall = call!!
                // When the current user is not the liver, the new money is also written to the
                // current user's buyCoin.
                val liver = (usingCall.liverId == AppData.userId)
                if (!liver) {
                    AppData.currentUser!!.buyCoin = update.money
                }
                refreshBalance()
            }

            107 -> {
                // Protocol 107 is passed on as protocol 3 through result, with no other state
                // change.
                result.value = Response.protocol<Any>(3)
            }
            else -> {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Chat events count only while VideoCallActivity is the top activity.
        if (ActivityTracker.topActivity !is VideoCallActivity) {
            Logger.logVerbose("不在视频聊天中 ${event.message}")
            return
        }

        // 当前已经在跟该对象的视频聊天页面，确认是否是跟当前正在视频通话的人
        if (callUser == null) {
            return
        }

        val message = event.message
        val chatUserId = message.getChatUserId(currentUser().id)
        // Messages from anyone other than the bound call user are dropped.
        if (chatUserId != callUser!!.id) {
            Logger.logVerbose("收到不是聊天对象的记录" + message + ", " + callUser)
            return
        }

        // 直接清空未读消息
        launchTask(loading = false) {
            chatRepository.markRead(callUser!!.id)
        }

        when (message.protocol) {
            // 聊天消息
            1 -> {
                appendMessage(message)
            }
            // 礼物消息
            7 -> {
                appendMessage(message)
                // A gift message's body is cast to GiftRecordMessage. A non-blank svgaUrl is sent
                // through result as protocol 6 so it can be played.
                val svgaUrl = (message.body as GiftRecordMessage).svgaUrl
                if (!svgaUrl.isNullOrBlank()) {
                    result.value = Response.protocol(6, svgaUrl)
                }
            }
            else -> {
            }
        }
    }
}
