/*
 * Drives the app's screens under Robolectric against the in-process Backend from HomeTestSupport,
 * signing in a seeded account at the start of each test. Tests build real activities, then click
 * views or call view models directly, and use waitUntil, which pumps the main looper, until
 * asynchronous loads reach LiveData. Database writes run on separate threads so the main looper
 * stays free to deliver change notifications to the badge. tearDown closes the shared
 * WebSocketManager socket and stops the backend.
 */
package app.home

import android.os.Looper
import android.widget.FrameLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import app.HomeViewModel
import app.home.HomeTestSupport.signIn
import app.home.HomeTestSupport.waitUntil
import app.chat.event.WebSocketManager
import app.ui.binding.ItemSearchUserBinding
import app.ui.adapter.BindingViewHolder
import app.user.FindBoyFragment
import app.util.ActivityTracker
import app.util.ToastUtils
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.Backend
import tech.telbebex.livechat.app.MainActivity
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.chat.ChatUser
import tech.telbebex.livechat.app.api.liver.LiverQuery
import tech.telbebex.livechat.app.api.other.Ad
import tech.telbebex.livechat.app.api.social.FollowRequest
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.app.AppData
import tech.telbebex.livechat.app.common.WebViewActivity
import tech.telbebex.livechat.app.repository.AppDatabase
import tech.telbebex.livechat.app.user.FindBoyActivity
import tech.telbebex.livechat.app.user.SearchUserActivity

/** The main shell, the home lists and ads, search with add-friend, and find-boy, against stubs/server. */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {
    private lateinit var backend: Backend

    @Before fun setUp() {
        backend = HomeTestSupport.start()
    }

    @After fun tearDown() {
        WebSocketManager.disconnect()
        backend.shutdown()
    }

    @Test fun tabsSwitchAndTheBadgeCountsUnreadMessages() {
        signIn("13800000001")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The message tab's fragment is added on first selection, so the wait is for a second
        // fragment to appear in the manager.
        activity.onTabClicked(activity.findViewById(R.id.ln_msg))
        waitUntil("tab 3") { activity.supportFragmentManager.fragments.size >= 2 }
        // Selecting ln_msg sets tab index 3, and the tab colours switch from idle to primary.
        assertEquals(3, activity.viewModel.tabIndex.value)
        assertEquals(ToastUtils.getColor(R.color.colorPrimary), activity.binding.root.findViewById<android.widget.TextView>(R.id.tvChat).currentTextColor)
        assertEquals(ToastUtils.getColor(R.color.colorTabIdle), activity.binding.root.findViewById<android.widget.TextView>(R.id.tvHome).currentTextColor)

        // The inserts run on their own thread while the test thread keeps pumping the looper
        // inside waitUntil.
        val insert = thread {
            runBlocking {
                AppDatabase.getInstance().chatUserDao().insert(ChatUser("20").apply { unreadCount = 7 })
                AppDatabase.getInstance().chatUserDao().insert(ChatUser("21").apply { unreadCount = 95 })
            }
        }
        waitUntil("inserted") { !insert.isAlive }
        // The unread counts 7 and 95 add up to 102, which is above 99, so the badge is expected to
        // show the capped text.
        waitUntil("badge") { activity.binding.tvBadge.text.toString() == "99+" }
        val delete = thread { runBlocking { AppDatabase.getInstance().chatUserDao().deleteAll() } }
        waitUntil("deleted") { !delete.isAlive }
        // Once every conversation is deleted the total is 0, and the badge is hidden instead of
        // showing a number.
        waitUntil("no badge") { activity.binding.tvBadge.visibility == android.view.View.GONE }
    }

    @Test fun aRecreatedMainScreenHoldsOneCopyOfEachTabAndTheHomePagesInsideTheHomeTab() {
        signIn("13800000001")
        // recreate() destroys and rebuilds the activity from saved state; the assertions check
        // that no fragment was added twice.
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().recreate()
        val fragments = screen.get().supportFragmentManager.fragments
        // There are five top-level fragments, and exactly one of them is the HomeFragment.
        assertEquals(5, fragments.size)
        val home = fragments.filterIsInstance<HomeFragment>().single()
        // The HomeFragment holds five LiverListFragment pages in its own child manager.
        waitUntil("pages") { home.childFragmentManager.fragments.filterIsInstance<LiverListFragment>().size == 5 }
        // Only the home tab is visible; the other tab fragments stay attached but hidden.
        assertTrue(home.isVisible && fragments.filter { it.isVisible } == listOf(home))
    }

    @Test fun eachHomeListQueriesItsOwnType() {
        signIn("13800000001")
        // Each type gets a fresh view model, which is refreshed and then awaited until refreshing
        // turns false.
        fun load(type: Int) = LiverListViewModel().apply {
            this.type = type
            refresh()
            waitUntil("list $type") { refreshing.value == false }
        }
        assertEquals(5, load(LiverQuery.TYPE_RECOMMENDED).data.value!!.size)
        assertEquals(listOf("小雨", "晴晴", "安安", "可可", "甜甜"), load(LiverQuery.TYPE_RECENT).data.value!!.map { it.nickname })
        assertEquals(listOf("小雨", "安安"), load(LiverQuery.TYPE_NEARBY).data.value!!.map { it.nickname })
        // The account follows no one at first, so the follow list is empty; after toggleFollow it
        // holds exactly that one liver.
        assertTrue(load(LiverQuery.TYPE_FOLLOW).data.value!!.isEmpty())
        val liver = load(LiverQuery.TYPE_ACTIVE).data.value!!.first()
        runBlocking { ApiProvider.socialApi.toggleFollow(FollowRequest(liver.id, true)) }
        assertEquals(listOf(liver.id), load(LiverQuery.TYPE_FOLLOW).data.value!!.map { it.id })
    }

    @Test fun eachPullOnTheLiverListFinishesAndShowsTheNewLivers() {
        signIn("13800000001")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // Picks the page whose view model has type 1 and waits for its first five entries.
        val list = home.childFragmentManager.fragments.filterIsInstance<LiverListFragment>().first { it.viewModel.type == 1 }
        waitUntil("first page") { list.viewModel.data.value?.size == 5 }
        for ((i, name) in listOf("新人一", "新人二").withIndex()) {
            // Each pass first adds a new liver to the server store, so the refreshed list must
            // contain that nickname.
            backend.store.addUser("1390000001$i", "123456", User(nickname = name)).isLiver = true
            // The second pass can start only if the first refresh returned the layout to
            // RefreshState.None, which the wait checks.
            assertTrue(list.binding.refreshLayout.autoRefresh())
            waitUntil("pull $i") {
                // idleFor moves the looper clock forward by one frame on each poll, so the
                // header's timed frames run until the layout settles.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))  // the header's frames
                list.binding.refreshLayout.state == RefreshState.None && list.viewModel.data.value!!.any { it.nickname == name }
            }
        }
    }

    @Test fun tappingAnAdOpensItsPageAndOtherAdsOpenNothing() {
        signIn("13800000001")
        // With no tracked activity, the page is started from the application, so the intent is
        // read from the application's shadow.
        ActivityTracker.clearActivities(false) // no screen open: the page starts from the application
        // One ad has an https link and the other uses a different scheme; only the first should
        // start anything.
        val ads = listOf(Ad(backend.url + "ads/2.png", "https://pages.example/promo"), Ad(backend.url + "ads/3.png", "app://none"))
        val adapter = AdBannerAdapter(ads, true)
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val app = shadowOf(RuntimeEnvironment.getApplication())
        for (position in ads.indices) {
            val holder = adapter.onCreateViewHolder(parent, 0)
            adapter.onBindViewHolder(holder, position)
            holder.itemView.performClick()
        }
        val started = app.nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        assertEquals("https://pages.example/promo", started.getStringExtra("url"))
        // nextStartedActivity removes each intent it returns, so null here shows the second ad
        // started nothing.
        assertEquals(null, app.nextStartedActivity)
    }

    @Test fun searchFindsAUserAndAddsThemAsFriend() {
        signIn("13800000001")
        val activity = Robolectric.buildActivity(SearchUserActivity::class.java).setup().get()
        activity.binding.etKeyword.setText("小雨")
        activity.binding.btnSearch.performClick()
        waitUntil("search") { activity.viewModel.data.value?.size == 1 }
        val list = activity.binding.refreshLayout.recyclerView
        // Off-screen the RecyclerView has no size; measuring and laying it out at 1080x1920
        // creates the row view holders.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = (list.findViewHolderForAdapterPosition(0) as BindingViewHolder).binding as ItemSearchUserBinding
        row.btnAddFriend.performClick()
        waitUntil("added") { ShadowToast.getTextOfLatestToast() == "添加好友成功" }
        val liverId = activity.viewModel.data.value!![0].id
        // The click reached the server: the follows set now holds the pair of current user and
        // found user.
        assertTrue((AppData.currentUser!!.id to liverId) in backend.store.follows)
    }

    @Test fun findBoyListsTheActiveAndNewestBoysForALiver() {
        signIn("13900000000")
        val activity = Robolectric.buildActivity(FindBoyActivity::class.java).setup().get()
        val pages = { activity.supportFragmentManager.fragments.filterIsInstance<FindBoyFragment>() }
        // The two pages load independently, so the wait ends only when both FindBoyFragments exist
        // and both have data.
        waitUntil("both pages") { pages().size == 2 && pages().all { it.viewModel.data.value != null } }
        assertEquals(setOf(1, 2), pages().map { it.viewModel.type }.toSet())
        // Both types are expected to list the same two seeded accounts.
        assertTrue(pages().all { page -> page.viewModel.data.value!!.map { it.nickname }.toSet() == setOf("阿明", "小林") })
    }
}
