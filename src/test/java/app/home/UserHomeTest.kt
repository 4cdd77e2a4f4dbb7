/*
 * Opens UserHomeActivity for the seeded liver account, signed in as different viewers, and checks
 * what the page shows and what its actions change on the server. open signs in, builds the
 * activity with the liver's id and waits for loaded, so every test starts from fully fetched data.
 * Some tests first act through ApiProvider as another account, by sending a gift or by opening the
 * page, so the later page reflects that action. Balances and follows are read from backend.store
 * to confirm the server side changed.
 */
package app.home

import app.home.HomeTestSupport.signIn
import app.home.HomeTestSupport.waitUntil
import app.ui.adapter.BindingViewHolder
import app.ui.binding.DynamicItemBinding
import app.user.LookWechatIdAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.content.Intent
import android.view.View
import androidx.databinding.DataBindingUtil
import app.ui.binding.ItemVisitorBinding
import app.ui.binding.ItemWatchBinding
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import server.Backend
import tech.telbebex.livechat.app.social.dynamic.DynamicDetailActivity
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.social.SendGiftRequest
import tech.telbebex.livechat.app.social.VisitActivity
import tech.telbebex.livechat.app.social.gift.GiftRecordActivity
import tech.telbebex.livechat.app.user.UserHomeActivity

/** A user's home page loads and lists their posts, and its WeChat id is sold for coins, and refused without enough. */
@RunWith(RobolectricTestRunner::class)
class UserHomeTest {
    private lateinit var backend: Backend

    @Before fun setUp() {
        backend = HomeTestSupport.start()
    }

    @After fun tearDown() = backend.shutdown()

    private fun open(phone: String): UserHomeActivity {
        signIn(phone)
        // The page always shows the liver account, whichever account is signed in.
        val liverId = backend.store.phones["13900000000"]!!
        val intent = Intent().putExtra("userId", liverId)
        val activity = Robolectric.buildActivity(UserHomeActivity::class.java, intent).setup().get()
        // The nickname check after the wait confirms the loaded data is the liver's.
        waitUntil("home data") { activity.loaded }
        assertEquals("小雨", activity.userHomeData.user.nickname)
        return activity
    }

    @Test fun onesOwnHomeHasNoFollowButton() {
        val activity = open("13900000000")
        // executePendingBindings applies the binding now; otherwise the visibility would still be
        // the layout's initial value.
        activity.binding.executePendingBindings()
        assertEquals(View.GONE, activity.binding.followLayout.visibility)
    }

    @Test fun buyingTheWeChatIdPaysCoinsAndShowsIt() {
        val activity = open("13800000001")
        // The viewer has not bought the id, so it is withheld.
        assertEquals(null, activity.userHomeData.user.wechatId)
        LookWechatIdAction(activity).invoke()
        waitUntil("wechat id") { activity.userHomeData.user.isWechatLooked }
        assertEquals("wx_liver0", activity.userHomeData.user.wechatId)
        // 60000 - 52000 = 8000 is the viewer's buyCoin left after paying for the id.
        assertEquals(60000 - 52000, backend.store.users[backend.store.phones["13800000001"]!!]!!.buyCoin)
    }

    @Test fun theHomeListsTheUsersPostsAndATapOpensOne() {
        val activity = open("13800000001")
        val post = backend.store.dynamics.single { it.userId == activity.userHomeData.user.id }
        waitUntil("posts") { activity.postList.adapter?.itemCount == 1 }
        // Measuring and laying out the list creates the row so its binding can be read.
        activity.postList.measure(0, 0); activity.postList.layout(0, 0, 1080, 1920)
        val row = (activity.postList.findViewHolderForAdapterPosition(0) as BindingViewHolder).binding as DynamicItemBinding
        assertEquals(post.content, row.contentText.text.toString())
        row.infoLayout.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Comparing class name and dynamicId as one pair checks both with a single assert.
        assertEquals(DynamicDetailActivity::class.java.name to post.id, started.component!!.className to started.getLongExtra("dynamicId", 0))
    }

    @Test fun visitsAndGiftsShowOnTheHomePageWhoseReceivedGiftsOpenTheirRecords() {
        signIn("13800000002")
        // The gift is sent from a third account; open then signs in the viewer.
        runBlocking { ApiProvider.socialApi.sendGift(SendGiftRequest(backend.store.phones["13900000000"]!!).apply { giftId = 1 }) }
        val activity = open("13800000001")
        // The liver has received a gift, so the gift layout shows, and tapping it starts
        // GiftRecordActivity.
        assertEquals(View.GONE, activity.binding.visitText.visibility)
        assertEquals(View.VISIBLE, activity.binding.receiveGiftLayout.visibility)
        activity.binding.receiveGiftLayout.performClick()
        assertEquals(GiftRecordActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test fun theHomeListsItsWatchersVisitorsAndGiftGiversByNameAndShowsTheAge() {
        // This first viewer finds no watchers yet; opening the page also counts this viewer as a
        // visitor.
        val first = open("13800000002")
        assertTrue(first.binding.watchText.isShown)
        assertEquals("暂无人看过", first.binding.watchText.text.toString())
        signIn("13800000001")
        runBlocking { ApiProvider.socialApi.sendGift(SendGiftRequest(backend.store.phones["13900000000"]!!).apply { giftId = 1 }) }
        val activity = open("13800000001")
        // Lays the list out so its children exist, then reads each row's nickname through
        // ItemWatchBinding.
        fun names(list: RecyclerView): List<String> {
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            assertTrue(list.isShown)
            return (0 until list.childCount).map { DataBindingUtil.getBinding<ItemWatchBinding>(list.getChildAt(it))!!.nicknameText.text.toString() }
        }
        assertEquals(listOf("阿明"), names(activity.binding.onlineStatusView))
        assertEquals(listOf("阿明", "小林"), names(activity.binding.followButton))
        assertEquals(listOf("阿明"), names(activity.binding.chatLayout))
        assertTrue(activity.binding.sendGiftText.isShown)
        assertEquals("暂无送出的礼物", activity.binding.sendGiftText.text.toString())
        assertTrue(activity.binding.ageText.isShown)
        assertEquals(activity.userHomeData.user.getAgeString(), activity.binding.ageText.text.toString())
    }

    @Test fun theVisitorEntryListsTheVisitorsNewestFirst() {
        open("13800000002")
        val activity = open("13800000001")
        activity.binding.visitLayout.performClick()
        // The visitor screen is built from the intent the tap started, so it gets the same extras.
        val visitors = Robolectric.buildActivity(VisitActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        waitUntil("visitors") { visitors.viewModel.data.value?.size == 2 }
        val list = visitors.binding.refreshLayout.recyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val names = (0..1).map { DataBindingUtil.getBinding<ItemVisitorBinding>(list.getChildAt(it))!!.nicknameText.text.toString() }
        // The account that opened the page last is expected first.
        assertEquals(listOf("阿明", "小林"), names)
    }

    @Test fun withoutEnoughCoinsTheWeChatIdIsRefused() {
        val activity = open("13800000002")
        LookWechatIdAction(activity).invoke()
        // The wait matches only the ending of the toast text.
        waitUntil("refusal") { ShadowToast.getTextOfLatestToast()?.endsWith("不足") == true }
        assertFalse(activity.userHomeData.user.isWechatLooked)
        // The balance stays at 100, so a refusal takes no coins.
        assertEquals(100, backend.store.users[backend.store.phones["13800000002"]!!]!!.buyCoin)
    }
}
