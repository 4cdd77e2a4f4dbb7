/*
 * Sets up app-wide services when the app's main process starts, then acts as the global EventBus
 * subscriber for session, call, chat, red-packet and popup events. onCreate finds the current
 * process name first and returns early in any other process, so registration, the pending-message
 * observer and the crash guard run only in the main process. Handlers read and write shared state
 * in AppData, RedPacketManager and PopupMessageCache. They show dialogs on
 * ActivityTracker.currentActivity, so an event that arrives with no tracked activity produces no
 * dialog.
 */
package tech.telbebex.livechat.app.app

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.baidu.android.pushservice.PushManager
import com.faceunity.FURenderer
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumConfig
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.Date
import java.util.HashSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.call.Call
import tech.telbebex.livechat.app.api.chat.BaseMessage
import tech.telbebex.livechat.app.api.user.GetRequest
import tech.telbebex.livechat.app.api.user.User
import app.core.context.AppContext
import app.chat.event.CallEvent
import app.logging.Logger
import app.chat.event.ChatEvent
import app.chat.event.MessageEvent
import app.chat.event.MessageFactory
import app.chat.event.OfflineEvent
import app.login.LogoutEvent
import app.chat.event.PopupEvent
import app.chat.event.TextEvent
import app.chat.event.WebSocketManager
import tech.telbebex.livechat.app.media.MediaLoader
import tech.telbebex.livechat.app.redpacket.RedPacketEvent
import tech.telbebex.livechat.app.redpacket.RedPacketManager
import tech.telbebex.livechat.app.repository.AppDatabase
import app.chat.MessageRepository
import app.chat.PopupMessageCache
import app.util.ActivityTracker
import app.util.ActivityLauncher
import app.util.ContentEncoder
import app.widget.ConfirmDialog

class MyApp : AppContext() {
    override fun onCreate() {
        super.onCreate()
        AppData.startUpTime = Date()
        processId = android.os.Process.myPid()
        var processName = ""
        val am = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        val processes = am.runningAppProcesses
        // Keeps the name of the entry whose pid matches this process; if none matches, processName
        // stays empty, fails the package-name check below and skips all setup.
        for (info in processes) {
            if (info.pid == processId)
                processName = info.processName
        }

        // Application.onCreate runs once in every process of the app; only the process named after
        // the package continues.
        if (processName != applicationContext.packageName) {
            Logger.logVerbose("${processName}不用初始化")
            return
        }
        seenIds.clear()
        registerActivityLifecycleCallbacks(AppActivityLifecycleCallbacks())
        FURenderer.initFURenderer(this)
        // Every @Subscribe method below receives events only after this registration, so it must
        // stay ahead of anything that posts them.
        EventBus.getDefault().register(this)

        AppData.typeface = Typeface.createFromAsset(assets, "iconfont.ttf")

        Album.initialize(
            AlbumConfig.newBuilder(this)
                .setAlbumLoader(MediaLoader())
                .build()
        )
        // every refresh layout's header and footer: it finishes a refresh or a load only through them
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
        // 监听待发送的聊天消息
        val chatMessageDao = AppDatabase.getInstance().chatMessageDao()
        val state = BaseMessage.STATE_TO_SEND
        // observeForever is never removed, so the observer lives as long as the process and fires
        // on every change to the to-send rows; each non-empty list starts its own IO coroutine
        // running sendPendingMessages.
        chatMessageDao.query_by_state(state)
            .observeForever(
                Observer { items ->
                    Logger.logVerbose("待发送消息 ${items.size} $processName")
                    if (items.isNotEmpty()) {
                        GlobalScope.launch(Dispatchers.IO) {
                            sendPendingMessages(this@MyApp, items)
                        }

                    }
                })

        // 推送
        PushManager.enableHuaweiProxy(this, true)
        PushManager.startWork(applicationContext, 0, "YOUR_BAIDU_PUSH_API_KEY")

        // 安装崩溃保护
        val crashHandler = CrashHandler()
        // The lock plus the installed flag let the handlers be installed at most once per process.
        // MainLooperGuard is posted, so it runs on the main thread only after onCreate returns.
        synchronized(CrashGuard) {
            if (!CrashGuard.installed) {
                CrashGuard.installed = true
                CrashGuard.exceptionHandler = crashHandler
                Handler(Looper.getMainLooper()).post(MainLooperGuard)
                Thread.getDefaultUncaughtExceptionHandler()
                Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionGuard)
            }
        }
    }

    /**
     * 退出登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OfflineEvent) {
        // Clears the cookies, token and current user, resets the tracker and drops the socket
        // before any UI, so the session is gone even if no dialog can be shown.
        val text = event.text
        Logger.logVerbose("退出登录, reason:%s", text)
        ApiProvider.clearCookies()
        AppData.blmToken = ""
        AppData.currentUser = null
        ActivityTracker.reset(true)
        WebSocketManager.disconnect()
        // Checked after ActivityTracker.reset(true), so the dialog appears only if the tracker
        // still reports an activity; without one, sign-in is not opened here.
        if (ActivityTracker.currentActivity != null) {
            ConfirmDialog(ActivityTracker.currentActivity!!).apply {
                setTitle("退出登录")
                setMessage(text)
                setPositiveButton {
                    ActivityLauncher.openSignIn()
                }
                show()
            }
        }
    }

    /**
     * 强制退出登录 (protocol 506): the session ends as for OfflineEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LogoutEvent) {
        // The forced logout reuses the offline path with a fixed message, so both clear the same
        // state in the same order.
        onEvent(OfflineEvent("您已被强制退出登录"))
    }

    /**
     * 红包雨消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RedPacketEvent) {
        val message = event.message
        val now = Date()
        val preStart = RedPacketManager.currentMessage
        // Shows only a newer, unfinished rain. Example: current start 10:00, new start 10:05, end
        // in the future → shown; an equal start time → not shown. In both cases currentMessage is
        // still replaced.
        val update =
            (preStart == null || preStart.startTime.before(message.startTime))
                    && message.endTime.after(now)
        RedPacketManager.currentMessage = message
        if (update) {
            RedPacketManager.show()
        }
    }

    /**
     * 弹窗通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PopupEvent) {
        // Only type 2 is deduplicated; any other type always reaches showDialog.
        if (event.popupMessage.type == 2) {
            // Needs a signed-in user; a null currentUser throws here.
            val userId = AppData.currentUser!!.id
            val message = event.popupMessage
            Logger.logVerbose("after: " + message.popupTime.after(AppData.startUpTime))

            var popup = true
            // A match needs the same content and a cached popupTime after startup, so entries
            // cached before this launch do not block a repeat. Example: same text cached with a
            // popupTime after startup → skipped.
            val find = PopupMessageCache.popupMessages.find {
                it.content == message.content && it.popupTime.after(AppData.startUpTime)
            }
            if (find != null) {
                Logger.logVerbose(
                    "弹窗消息已展示: content:%s popupTime:%s startUpTime:%s",
                    message.content, find.popupTime, AppData.startUpTime
                )
                popup = false
            } else {
                Logger.logVerbose("展示弹窗消息 ${message.popupTime} startUpTime:${AppData.startUpTime}")
                PopupMessageCache.popupMessages.add(message)
                // Saves the whole list under the user id after adding the new entry.
                PopupMessageCache.savePopupMessages(userId, PopupMessageCache.popupMessages)
            }
            if (!popup) {
                return
            }
        }
        showDialog(
            "系统提示",
            event.popupMessage.content
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CallEvent) {
        val message = event.inMessage
        // Protocol 100 opens the call screen with the call re-encoded; 103 cancels by id; any
        // other protocol is ignored. A null body throws in either branch.
        when (message.protocol) {
            100 -> {
                val call = ContentEncoder.fromJson(message.body!!, Call::class.java)
                ActivityLauncher.launchCall(call.type, ContentEncoder.encode(call), false)
            }
            103 -> {
                val callId = ContentEncoder.fromJson(message.body!!, Long::class.java)
                Logger.logVerbose("取消呼叫, callId:%d", callId)
                AppData.cancelCall(callId)
            }
        }
    }

    /**
     * ASYNC delivery runs the conversion off the main thread. The IO coroutine posts MessageEvent
     * only after receive returns.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEvent(event: ChatEvent) {
        val message = MessageFactory.fromInMessage(event.inMessage)
        GlobalScope.launch(Dispatchers.IO) {
            MessageRepository.getInstance().receive(message)
            EventBus.getDefault().post(MessageEvent(message))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        val message = event.message
        // Only system senders produce a dialog; a body that is not a String throws here.
        if (User.isSystemUser(message.senderId)) {
            val text = message.body as String
            showDialog("系统消息", text)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TextEvent) {
        // Re-fetches the user and replaces currentUser on success. The dialog appears only when
        // the refreshed user has funDisabled, and it switches to Main first. A failed response
        // changes nothing.
        GlobalScope.launch(Dispatchers.IO) {
            val response = ApiProvider.userApi.get(GetRequest())
            if (response.isSuccess) {
                AppData.currentUser = response.data!!
                Logger.logVerbose("功能限制，更新用户, limitExpiredAt:%s", AppData.currentUser?.limitExpiredAt)
                if (AppData.currentUser!!.funDisabled) {
                    withContext(Dispatchers.Main) {
                        showDialog("系统提示", event.text)
                    }
                }
            }
        }
    }

    /**
     * When no activity is tracked, the call is a silent no-op and nothing is queued for later.
     */
    fun showDialog(title: String, content: String) {
        if (ActivityTracker.currentActivity != null) {
            Logger.logVerbose("展示弹窗消息, content:%s", content)
            ConfirmDialog(ActivityTracker.currentActivity!!).apply {
                setTitle(title)
                setMessage(content)
                setPositiveButton("我知道了") { }
                show()
            }
        }
    }

    private val seenIds = HashSet<Long>()

    companion object {
        var startUpTime = Date()
        var processId = 0

        // Opened on the first getSharedPrefs call, which therefore needs AppContext.getContext()
        // to be available by then.
        private val prefs: SharedPreferences by lazy {
            AppContext.getContext().getSharedPreferences("sp_boleme", Context.MODE_PRIVATE)
        }

        // Lets Java callers use MyApp.getSharedPrefs() without going through Companion.
        @JvmStatic
        fun getSharedPrefs(): SharedPreferences = prefs
    }
}
