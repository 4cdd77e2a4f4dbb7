/*
 * Hosts the logged-in main screen: five tab fragments in one container, a bottom bar of icons and
 * labels, and app-wide start-up work. onCreate sends a launch with no current user to
 * WelcomeActivity and finishes. Otherwise it loads the user's cached popup messages, registers
 * screen broadcasts, starts two services, connects the WebSocketManager instance, adds all
 * fragments hidden and shows the start tab. currentTab indexes the parallel fragment, icon, image
 * and label arrays, and onTabClicked keeps them and the status-bar icon style in step.
 * HomeViewModel LiveData drives the unread badge, tip text and gallery popups, and onResume
 * launches a call carried in AppData.startExtra.
 */
package tech.telbebex.livechat.app

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer

import com.franmontiel.persistentcookiejar.ClearableCookieJar

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Protocol

import app.util.StatusBarHelper

import app.HomeViewModel
import app.base.BaseViewModelActivity
import app.chat.PopupMessageCache
import app.logging.Logger
import app.chat.PopupMessageListType
import app.core.context.AppContext
import app.ui.binding.ActivityMainBinding
import app.event.PopupEvent
import app.profile.ProfileFragment
import app.receiver.ScreenReceiver
import app.social.chat.ChatFragment
import app.social.dynamic.DynamicFragment
import app.appoint.AppointFragment
import app.home.HomeFragment
import app.util.ActivityLauncher
import app.util.ActivityTracker
import app.util.ContentEncoder
import app.util.ToastUtils
import app.chat.event.WebSocketManager
import app.widget.ConfirmDialog
import app.widget.gallery.GalleryItem

import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.XDns
import tech.telbebex.livechat.app.api.call.Call
import tech.telbebex.livechat.app.api.chat.PopupMessage
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.app.AppData
import tech.telbebex.livechat.app.app.MyApp
import tech.telbebex.livechat.app.keepalive.GrayService
import tech.telbebex.livechat.app.keepalive.WhiteService
import tech.telbebex.livechat.app.other.WelcomeActivity

class MainActivity : BaseViewModelActivity<HomeViewModel, ActivityMainBinding>() {
    /**
     * Registered for screen off, on and unlock broadcasts in onCreate and unregistered in
     * onDestroy; both steps must stay paired, or the activity leaks the receiver.
     */
    private val screenReceiver = ScreenReceiver()

    companion object {
        // Lives in the companion, so the two-second back-press window is shared by every
        // MainActivity instance rather than reset with each one.
        private var lastBackPressTime: Long = 0
        // Acts only while ActivityTracker reports a MainActivity in front. It wraps each event
        // item in a GalleryItem, keeping their order, and hands the title, the list and the start
        // index to the binding's gallery view.
        private fun applyPopupMessages(activity: MainActivity, event: PopupEvent) {
            val currentActivity = ActivityTracker.currentActivity
            if (currentActivity is MainActivity) {
                val list = ArrayList<GalleryItem>()
                for (s in event.items) {
                    list.add(GalleryItem(s))
                }
                activity.binding.galleryView.showPopupMessages(event.title, list, event.index)
            }
        }
    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override val layoutId = R.layout.activity_main

    /**
     * A null fragment makes the !! throw a NullPointerException. The catch logs it and skips that
     * fragment, so a tag with no restored fragment leaves the transaction usable.
     */
    fun removeFragment(transaction: FragmentTransaction, fragment: Fragment?) {
        try {
            transaction.remove(fragment!!)
        } catch (e: NullPointerException) {
            Logger.logDebug(String.format("removeFragment:%s", fragment))
        }
    }

    /**
     * An open gallery takes the back key first and nothing else runs. Otherwise exit needs two
     * presses within 2000 ms. Example: a press at 10000 ms shows the toast, and a press at 11500
     * ms (1500 ≤ 2000) exits; a press at 12500 ms instead (2500 > 2000) only shows the toast again
     * and restarts the window.
     */
    override fun onBackPressed() {
        if (binding.galleryView.visibility == View.VISIBLE) {
            binding.galleryView.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            return
        }
        val nowTime = System.currentTimeMillis()
        if (nowTime - lastBackPressTime > 2000) {
            ToastUtils.showToast("再按一次，退出应用")
            lastBackPressTime = nowTime
        } else {
            AppExit.exitApp()
        }
    }

    /**
     * The order matters. The user check must come before anything registers or starts, because its
     * early return skips all later setup, including the fragmentList assignment that onDestroy
     * tests.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (AppData.startExtra != null) {
            Logger.logVerbose(
                "onCreate type:%d json:%s",
                AppData.startExtra!!.type,
                AppData.startExtra!!.json
            )
        }

        // The elvis branch runs only when currentUser is null. Every tracked activity is cleared,
        // and WelcomeActivity is started from the current activity if there is one, else from the
        // application context. An application context needs FLAG_ACTIVITY_NEW_TASK to start an
        // activity, hence the flag only in that case.
        AppData.currentUser ?: // 已登陆, 运行到这里
        kotlin.run {
            Logger.logVerbose("当前用户无效，重新启动app")
            ActivityTracker.clearActivities(true)
            val context = if (ActivityTracker.currentActivity != null) ActivityTracker.currentActivity!! else AppContext.getContext()
            if (ActivityTracker.currentActivity == null) {
                Logger.logWarn("当前没有activity, %s", WelcomeActivity::class.java.simpleName)
            }
            val intent = Intent(context, WelcomeActivity::class.java)
            if (ActivityTracker.currentActivity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            Logger.logVerbose("start activity: %s", WelcomeActivity::class.java.simpleName)
            finish()
            return
        }

        // 读取缓存弹窗消息
        run {
            // The in-memory list is replaced on every creation, so messages left over from a
            // previous user are dropped. An absent key reads as empty and skips decoding. A null
            // user id throws here.
            val user: User = AppData.currentUser!!
            val userId: String = user.id!!
            PopupMessageCache.popupMessages = ArrayList()
            val strList: String? = MyApp.getSharedPrefs().getString("spPopupMessage:" + userId, "")
            if (!strList.isNullOrEmpty()) {
                val msgList: ArrayList<PopupMessage>? = ContentEncoder.decode(strList, PopupMessageListType().type)
                if (msgList != null) {
                    val validList: ArrayList<PopupMessage> = ArrayList()
                    for (popupMessage: PopupMessage in msgList) {
                        if (popupMessage.valid) {
                            validList.add(popupMessage)
                        }
                    }
                    // 清理无效消息
                    if (validList.size != msgList.size) {
                        // Stored entries are rewritten only when some were invalid. Example: five
                        // stored, two invalid, so three are saved back and three are loaded into
                        // memory.
                        PopupMessageCache.savePopupMessages(userId, validList)
                    }
                    // 载入内存
                    PopupMessageCache.popupMessages.addAll(validList)
                    Logger.logVerbose("弹窗历史:%d", PopupMessageCache.popupMessages.size)
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // This call exists from API 27. Older releases rely only on the FLAG_SHOW_WHEN_LOCKED
            // window flag added below.
            setShowWhenLocked(true)
        }

        // 显示通知消息
        if (AppData.notificationContent.isNotEmpty()) {
            val dialog = ConfirmDialog(this)
            dialog.setTitle("通知消息")
            dialog.setMessage(AppData.notificationContent)
            // Only the positive button clears the content, so a dialog closed any other way shows
            // again on the next creation.
            dialog.setPositiveButton { AppData.notificationContent = "" }
            dialog.show()
        }

        // 注册APP以外屏幕监控事件
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_OFF) // 关闭屏幕事件
        filter.addAction(Intent.ACTION_SCREEN_ON) // 打开屏幕事件
        filter.addAction(Intent.ACTION_USER_PRESENT) // 屏幕解锁事件
        registerReceiver(screenReceiver, filter)

        val whiteIntent = Intent(this, WhiteService::class.java)
        startService(whiteIntent)

        val grayIntent = Intent(this, GrayService::class.java)
        startService(grayIntent)

        // 永久屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)

        // A recreated activity gets its old fragments restored under the tags used below. They are
        // removed synchronously before fresh ones are added, so the container never holds two
        // copies of a tab. The tags here must match the ones in the add transaction.
        if (savedInstanceState != null) {
            Logger.logVerbose("removeFragments: app crashed, Activity recreate, savedInstanceState isn't null")
            val fm = supportFragmentManager
            val restoredHome = fm.findFragmentByTag("fragment_main")
            val restoredDynamic = fm.findFragmentByTag("fragment_dynamic")
            val restoredAppoint = fm.findFragmentByTag("fragment_appoint")
            val restoredChat = fm.findFragmentByTag("main_fragment")
            val restoredMe = fm.findFragmentByTag("me_fragment")
            val transaction = fm.beginTransaction()
            removeFragment(transaction, restoredHome)
            removeFragment(transaction, restoredDynamic)
            removeFragment(transaction, restoredAppoint)
            removeFragment(transaction, restoredChat)
            removeFragment(transaction, restoredMe)
            transaction.commitNowAllowingStateLoss()
        }

        Logger.logVerbose("创建 WebSocket")
        // The client is built only once per process, while the instance stays non-null. A read
        // timeout of 0 means no timeout in OkHttp, so the idle socket is never cut for silence.
        // The 10-second ping keeps traffic flowing and detects a dead connection instead. Cookies
        // come from ApiProvider's jar, so the socket shares the HTTP session.
        if (WebSocketManager.instance == null) {
            WebSocketManager.instance = WebSocketManager().apply {
                val builder = OkHttpClient.Builder()
                builder.protocols(listOf(Protocol.HTTP_1_1, Protocol.HTTP_2)) // 协议
                val cookieJar: ClearableCookieJar = ApiProvider.cookieJar
                builder.cookieJar(cookieJar) // cookie
                builder.dns(XDns(5L))
                builder.connectTimeout(5L, TimeUnit.SECONDS)
                builder.readTimeout(0L, TimeUnit.SECONDS)
                builder.pingInterval(10L, TimeUnit.SECONDS)

                okHttpClient = builder.build()
            }
        }
        WebSocketManager.instance!!.apply {
            // closed is reset before connect on every creation, so a manager closed earlier
            // reconnects when a new MainActivity is made.
            this.closed = false
            WebSocketManager.connect(this)
        }

        // Array order fixes the tab index, 0 to 4. The icon, image and label arrays and
        // onTabClicked's id mapping all rely on this same order.
        homeFragment = HomeFragment()
        dynamicFragment = DynamicFragment() // 动态
        appointFragment = AppointFragment()
        chatFragment = ChatFragment()
        meFragment = ProfileFragment()
        fragmentList = arrayOf(homeFragment, dynamicFragment, appointFragment, chatFragment, meFragment)
        run {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.fragment_container, homeFragment, "fragment_main")
            transaction.add(R.id.fragment_container, dynamicFragment, "fragment_dynamic")
            transaction.add(R.id.fragment_container, appointFragment, "fragment_appoint")
            transaction.add(R.id.fragment_container, chatFragment, "main_fragment")
            transaction.add(R.id.fragment_container, meFragment, "me_fragment")
            // Hidden until their tab is picked; the tags let a recreation remove these copies.
            fragmentList.forEach { transaction.hide(it) }
            // commitNow runs synchronously, so every fragment is added before the start-tab
            // transaction below checks isAdded.
            transaction.commitNow()
        }
        StatusBarHelper.setTranslucent(this, true)
        // Tabs 1 and 4 take light status-bar icons and every other tab dark ones. onTabClicked uses the same
        // split, so keep the two in step.
        if (currentTab != 4 && currentTab != 1) {
            // currentTab still holds its initial 0 here, so dark icons are set. The start tab
            // chosen below is 0 or 3, and both also take dark icons.
            StatusBarHelper.setDarkIcons(this)
        } else {
            StatusBarHelper.setLightIcons(this)
        }
        // Indexed by tab, like selectedIcons; onTabClicked swaps each tab between its entry here
        // and its entry in selectedIcons.
        idleIcons = arrayOf(
            ToastUtils.getDrawable(R.drawable.ic_tab_home),
            ToastUtils.getDrawable(R.drawable.ic_tab_dynamic),
            ToastUtils.getDrawable(R.drawable.ic_tab_home),
            ToastUtils.getDrawable(R.drawable.ic_tab_msg),
            ToastUtils.getDrawable(R.drawable.ic_tab_me)
        )
        selectedIcons = arrayOf(
            ToastUtils.getDrawable(R.drawable.ic_tab_home_selected),
            ToastUtils.getDrawable(R.drawable.ic_tab_dynamic_selected),
            ToastUtils.getDrawable(R.drawable.ic_tab_home_selected),
            ToastUtils.getDrawable(R.drawable.ic_tab_msg_selected),
            ToastUtils.getDrawable(R.drawable.ic_tab_me_selected)
        )
        // findViewById infers ImageView from the array type. Each id has to name an ImageView in
        // the layout, or the cast fails.
        imageButtons = arrayOf(
            findViewById(R.id.ivHome),
            findViewById(R.id.ivDynamic),
            findViewById(R.id.ivAppoint),
            findViewById(R.id.ivChat),
            findViewById(R.id.ivMe)
        )
        textViews = arrayOf(
            findViewById(R.id.tvHome),
            findViewById(R.id.tvDynamic),
            findViewById(R.id.tvAppoint),
            findViewById(R.id.tvChat),
            findViewById(R.id.tvMe)
        )

        currentTab = 0
        // A "page" extra of "chat" opens the chat tab (index 3); any other value or none opens
        // home (index 0).
        if ("chat" == intent.getStringExtra("page")) {
            currentTab = 3
        }
        imageButtons[currentTab].setImageDrawable(selectedIcons[currentTab])
        textViews[currentTab].setTextColor(ToastUtils.getColor(R.color.colorPrimary))
        run {
            val transaction = supportFragmentManager.beginTransaction()
            // The fragment was added by the commitNow above, so this add is normally skipped. This
            // commit is asynchronous.
            if (!fragmentList[currentTab].isAdded) {
                transaction.add(R.id.fragment_container, fragmentList[currentTab])
            }
            transaction.show(fragmentList[currentTab])
            transaction.commit()
        }
        viewModel.unreadCount.observe(this, Observer {
            // A null value counts as zero. Over 99 shows "99+", 1 to 99 shows the number, and zero
            // or less sets a null badge. Example: 150 gives "99+", 42 gives "42", 0 gives null.
            var unreadCount = it ?: 0L
            var messageBadge: String? = null
            if (unreadCount > 99) {
                messageBadge = "99+"
            } else if (unreadCount > 0) {
                messageBadge = "" + unreadCount.toString()
            }
            binding.setMessageBadge(messageBadge)
        })

        viewModel.popupEvent.observe(this, Observer {
            if (it != null) {
                applyPopupMessages(this, it)
            }
        })

        viewModel.tipText.observe(this, Observer {
            binding.setMessageTip(it)
        })

        // 电池优化白名单
        if (AppData.startExtra == null) { // 普通启动
            val batteryOptimization: Int = MyApp.getSharedPrefs().getInt("battery_optimization", 0)
            if (batteryOptimization >= 3) {
                Logger.logVerbose("电池优化已经询问3次，不再询问")
            } else {
                val isWhitelisted: Boolean = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) true else {
                    val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
                    powerManager.isIgnoringBatteryOptimizations(packageName)
                }
                if (isWhitelisted) {
                    Logger.logVerbose("电池已经优化")
                } else {//not in white list
                    val dialog = ConfirmDialog(this)
                    dialog.setTitle("视频不漏接优化")
                    dialog.setMessage("安卓手机默认会禁止后台APP进行来电通知，为了您不会漏接视频损失收益请点击下方的“去允许”然后在弹出窗口中点击“允许”。")
                    dialog.setPositiveButton("去允许") { ActivityLauncher.launchBatterOptimizationSetting(this) }
                    dialog.setNegativeButton { }
                    dialog.show()
                    MyApp.getSharedPrefs().edit().putInt("battery_optimization", batteryOptimization + 1).apply()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registered only past onCreate's early return without a current user, before the tabs are made.
        if (::fragmentList.isInitialized) unregisterReceiver(screenReceiver)
    }

    /**
     * This runs on every resume while AppData.startExtra stays type 1, because nothing here clears
     * it. The call screen is launched 10 ms later through a Handler bound to the main thread's
     * looper, with the decoded Call's type and the raw json.
     */
    override fun onResume() {
        super.onResume()
        Logger.logVerbose(AppData.startExtra.toString())
        if (AppData.startExtra != null) {
            val startExtra = AppData.startExtra!!
            if (startExtra.type == 1) {
                // 检查视频聊天呼叫信息
                val json = startExtra.json
                Logger.logVerbose("从通知唤起呼叫, json:%s", json)
                val delay = 10L
                Handler().postDelayed({ ActivityLauncher.launchCall(ContentEncoder.decode(json, Call::class.java).type, json, true) }, delay)
            }
        }
    }

    /**
     * Two ids lead to tab 2, and any unmatched view id falls back to tab 0.
     */
    fun onTabClicked(view: View) {
        val tab = when (view.id) {
            R.id.ln_dynamic -> 1
            R.id.ln_appoint -> 2
            R.id.ln_top_appoint -> 2
            R.id.ln_msg -> 3
            R.id.ln_me -> 4
            else -> 0
        }

        StatusBarHelper.setTranslucent(this, true)
        if (tab != 4 && tab != 1) {
            StatusBarHelper.setDarkIcons(this)
        } else {
            StatusBarHelper.setLightIcons(this)
        }
        // The ViewModel receives the tab on every tap, including a tap on the tab already shown.
        viewModel.tabIndex.value = tab
        // A tap on the current tab skips the transaction entirely, so its fragment stays visible.
        if (currentTab != tab) {
            val transaction = supportFragmentManager.beginTransaction()
            // hide throws if the current fragment belongs to a different FragmentManager than this
            // transaction.
            transaction.hide(fragmentList[currentTab])
            if (!fragmentList[tab].isAdded) {
                transaction.add(R.id.fragment_container, fragmentList[tab])
            }
            transaction.show(fragmentList[tab])
            transaction.commit()
        }
        // The old tab is reset to idle before the new one is set to selected. When the same tab is
        // tapped again, tab equals currentTab, so it still ends up selected.
        imageButtons[currentTab].setImageDrawable(idleIcons[currentTab])
        textViews[currentTab].setTextColor(ToastUtils.getColor(R.color.colorTabIdle))
        imageButtons[tab].setImageDrawable(selectedIcons[tab])
        textViews[tab].setTextColor(ToastUtils.getColor(R.color.colorPrimary))
        // Updated last because every line above reads the previous tab through currentTab.
        currentTab = tab
    }

    /**
     * The lateinit fields below are assigned only in onCreate after the user check. Reading them
     * after the early return throws, which onDestroy guards against for fragmentList.
     */
    private lateinit var idleIcons: Array<Drawable?>
    private lateinit var selectedIcons: Array<Drawable?>
    private lateinit var imageButtons: Array<ImageView>
    private lateinit var textViews: Array<TextView>
    private lateinit var fragmentList: Array<Fragment>
    private lateinit var homeFragment: Fragment
    private lateinit var dynamicFragment: Fragment
    private lateinit var appointFragment: Fragment
    private lateinit var chatFragment: Fragment
    private lateinit var meFragment: Fragment
    /**
     * Indexes all five parallel arrays, so it must stay within 0 to 4.
     */
    private var currentTab = 0
}
