/*
 * Backs a one-to-one chat screen. It pages message history for one partner from the message
 * repository, receives live messages over EventBus, and runs follow, blacklist, report, clear and
 * send actions against the API. Pages land in the inherited data list newest first, and messages
 * turns that into an oldest-first list in which each message carries both users and a time label.
 * chatUser must be set before load or loadMore do anything, and getUser sets it and then loads.
 * Outcomes the screen reacts to are posted to result as protocol responses numbered 1 and 5 to 8.
 */
package app.social.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.base.BaseListViewModel
import app.chat.ChatUserRepository
import app.chat.MessageRepository
import app.chat.event.MessageEvent
import app.chat.event.ReloadEvent
import app.logging.Logger
import app.util.ActivityTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.chat.BaseMessage
import tech.telbebex.livechat.app.api.chat.ChatMessageQuery
import tech.telbebex.livechat.app.api.chat.ChatUser
import tech.telbebex.livechat.app.api.chat.ClearChatMessageRequest
import tech.telbebex.livechat.app.api.chat.GiftRecordMessage
import tech.telbebex.livechat.app.api.chat.Message
import tech.telbebex.livechat.app.api.other.Inform
import tech.telbebex.livechat.app.api.social.BlacklistRequest
import tech.telbebex.livechat.app.api.social.FollowRequest
import tech.telbebex.livechat.app.api.user.GetBaseRequest
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.app.AppData
import tech.telbebex.livechat.app.social.chat.ChatActivity
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ChatViewModel : BaseListViewModel<Message<Any>, ChatMessageQuery>() {
    private val chatRepository = MessageRepository.getInstance()
    private val localStore = ChatUserRepository.getInstance()

    /**
     * currentUser is filled from AppData in onCreated, while chatUser stays unset until assigned
     * from outside or by getUser; reading either one earlier throws.
     */
    lateinit var currentUser: User
    lateinit var chatUser: ChatUser

    var inputText = ""

    /**
     * The list is copied, but the message objects themselves are changed, so the users and
     * createdAtStr written here stick on the same instances that data holds. Label example: three
     * messages formatted as 10:01, 10:01 and 10:02 get "10:01", "" and "10:02", so a time shows
     * only where the label changes.
     */
    val messages: LiveData<List<Message<Any>>> = Transformations.map(data) { input ->
        val msgs = input.toMutableList()
        msgs.forEach { message ->
            message.chatUser = chatUser
            message.currentUser = currentUser
        }
        msgs.reverse()

        // 根据需求显示时间
        if (msgs.isNotEmpty()) {
            val now = Date()
            // The first message after reversing always gets a label, since nothing before it can
            // match.
            var lastTime = formatMessageTime(now, msgs[0].createdAt)
            msgs[0].createdAtStr = lastTime
            for (i in 1 until msgs.size) {
                val lastTime2 = formatMessageTime(now, msgs[i].createdAt)
                if (lastTime2 == lastTime) {
                    msgs[i].createdAtStr = ""
                } else {
                    lastTime = lastTime2
                    msgs[i].createdAtStr = lastTime
                }
            }
        }
        msgs
    }

    override fun onCreated() {
        super.onCreated()
        // Throws if AppData has no current user, so this view model expects a signed-in user.
        currentUser = AppData.currentUser!!
    }

    fun load() {
        // Without a partner there is nothing to query, so the call is dropped silently; getUser
        // calls load again once chatUser is set.
        if (!this::chatUser.isInitialized) return
        pageRequest.data = ChatMessageQuery(chatUser.id)
        launchFirstLoad {
            chatRepository.query(pageRequest)
        }
    }

    override fun refresh() = load()

    var hasMore = false
    var lastMessageId: String? = null
    override fun loadMore() {
        if (!this::chatUser.isInitialized) return
        // Rebuilds the same partner query as load before fetching the next page.
        pageRequest.data = ChatMessageQuery(chatUser.id)
        launchLoadMore {
            chatRepository.query(pageRequest)
        }
    }

    /**
     * Compares calendar days in the device's default time zone. The same day as now gives "HH:mm",
     * the day holding now minus 24 hours gives the 昨天 form, and anything else gives month and day
     * with no year. Example: a message at 9:07 today returns "09:07", and one at 23:50 yesterday
     * returns "昨天 23:50".
     */
    private fun formatMessageTime(now: Date, last: Date): String {
        val calendar = Calendar.getInstance()
        calendar.time = last
        val y1 = calendar.get(Calendar.YEAR)
        val m1 = calendar.get(Calendar.MONTH)
        val d1 = calendar.get(Calendar.DAY_OF_MONTH)
        val h1 = calendar.get(Calendar.HOUR_OF_DAY)
        val min1 = calendar.get(Calendar.MINUTE)

        calendar.time = Date(now.time - 1000 * 60 * 60 * 24)
        val y2 = calendar.get(Calendar.YEAR)
        val m2 = calendar.get(Calendar.MONTH)
        val d2 = calendar.get(Calendar.DAY_OF_MONTH)

        calendar.time = now
        val y3 = calendar.get(Calendar.YEAR)
        val m3 = calendar.get(Calendar.MONTH)
        val d3 = calendar.get(Calendar.DAY_OF_MONTH)

        // Today is tested first, so the today and yesterday branches never both apply.
        return when {
            y1 == y3 && m1 == m3 && d1 == d3 -> { // 是今天
                String.format(Locale.CHINA, "%02d:%02d", h1, min1)
            }
            y1 == y2 && m1 == m2 && d1 == d2 -> { // 是昨天
                String.format(Locale.CHINA, "昨天 %02d:%02d", h1, min1)
            }
            else -> {
                // Calendar.MONTH 从 0 开始
                String.format(
                    Locale.CHINA,
                    "%02d月%02d日 %02d:%02d",
                    m1 + 1,
                    d1,
                    h1,
                    min1
                )
            }
        }
    }


    /**
     * EventBus runs both handlers on the main thread, which lets them assign data.value directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReloadEvent) {
        if (event.reload) {
            load()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        // Messages that arrive while another screen is in front are only logged.
        val inChat = ActivityTracker.currentActivity is ChatActivity
        if (!inChat) {
            Logger.logVerbose("不在聊天界面 ${event.message}")
            return
        }
        val m = event.message
        val cid = m.getChatUserId(currentUser.id)
        // Messages from other conversations are logged and ignored, so the list holds only this
        // partner's messages.
        if (cid != chatUser.id) {
            Logger.logVerbose("收到不是聊天对象的记录${m}, ${chatUser}")
            return
        }
        launchTask(false) {
            chatRepository.markRead(chatUser.id)
        }
        // Before any page has loaded into data, the message starts the list.
        val oldMessages = data.value.orEmpty().toMutableList()
        // A protocol 99 message adds no row. It looks for a local entry with id 0 and the same
        // seq, then gives it the server id and read state; if nothing matches, the list is posted
        // again unchanged.
        if (m.protocol == 99) { // 替换本地信息
            launchTask(false) {
                chatRepository.markRead(chatUser.id)
            }
            val oldMessage = oldMessages.find { old ->
                old.id == 0L && old.seq == m.seq
            }
            if (oldMessage != null) {
                oldMessage.id = m.id
                oldMessage.state = BaseMessage.STATE_READ
            }
        } else {
            m.state = BaseMessage.STATE_READ
            m.chatUser = chatUser
            m.currentUser = currentUser
            // data holds the newest message first
            oldMessages.add(0, m)
            // Protocol 7 bodies are read as gift records, and a non-blank svgaUrl is passed on as
            // a protocol 8 result.
            if (m.protocol == 7) {
                val gift = m.body as GiftRecordMessage
                if (!gift.svgaUrl.isNullOrBlank()) {
                    result.postValue(Response.protocol<Any>(8, gift.svgaUrl))
                }
            }
        }
        // Assigning a new list makes messages recompute the labels for the whole list.
        data.value = oldMessages
    }

    suspend fun clearChatMessage(): Response<Any> {
        // The local rows are deleted and the local store is updated before the remote call, so
        // they stay changed even if the server request fails; only a success triggers a reload.
        chatRepository.deleteByUser(chatUser.id)
        localStore.updateUser(chatUser.id)
        // 远程服务上删除消息记录
        val request = ClearChatMessageRequest(chatUser.id)
        val response = ApiProvider.chatApi.clearChatMessage(request)
        if (response.isSuccess) {
            load()
        }
        return response
    }

    suspend fun follow(follow: Boolean): Response<Any> {
        val request = FollowRequest(chatUser.id, follow)
        val response = ApiProvider.socialApi.toggleFollow(request)
        // Local state and the event change only after the server accepts the request; on failure
        // the response is simply returned.
        if (response.isSuccess) {
            chatUser.isFriend = follow
            EventBus.getDefault().post(FollowEvent(0, 1))
            result.postValue(Response.protocol<Any>(5))
        }
        return response
    }

    suspend fun getUser(userId: String): Response<User> {
        val request = GetBaseRequest(userId)
        val response = ApiProvider.userApi.getBase(request)
        if (response.isSuccess) {
            // Replaces the partner with the fetched user, so load passes its guard and queries
            // this user's messages.
            chatUser = ChatUser(response.data!!)
            result.postValue(Response.protocol<Any>(1))
            load()
        }
        return response
    }

    suspend fun markRead(userId: String): Response<Any> {
        chatRepository.markRead(userId)
        // Returns a new empty Response without checking how the repository call went.
        return Response()
    }

    /** Blacklists the partner (or takes them off); protocol 6 carries the new state. */
    suspend fun setBlacklisted(black: Boolean): Response<Any> {
        val response = ApiProvider.socialApi.setBlacklisted(BlacklistRequest(chatUser.id, black))
        if (response.isSuccess) {
            chatUser.isBlack = black
            result.postValue(Response.protocol<Any>(6, black))
        }
        return response
    }

    /** Reports the partner; protocol 7 carries whether the chat closes. */
    suspend fun report(finish: Boolean): Response<Any> {
        val response = ApiProvider.otherApi.inform(Inform(chatUser.id, 1))
        if (response.isSuccess) {
            result.postValue(Response.protocol<Any>(7, finish))
        }
        return response
    }

    /** Sends inputText as a text message (protocol 1): it is stored to send and shown at once. */
    fun sendMessage() {
        val text = inputText.trim()
        // Input that is empty or only whitespace is dropped, and inputText is left as it is.
        if (text.isEmpty() || !this::chatUser.isInitialized) return
        // Clearing before the task starts means a second call straight after finds empty input and
        // returns.
        inputText = ""
        val message = Message<Any>(1, text)
        message.senderId = currentUser.id
        message.receiverId = chatUser.id
        launchTask(false) {
            chatRepository.send(message)
            // The sent message goes to the front because data keeps the newest first, and this
            // happens only after send returns inside the task.
            data.value = listOf(message) + (data.value ?: emptyList())
        }
    }
}
