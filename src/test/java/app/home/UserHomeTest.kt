package app.home

import app.home.HomeTestSupport.signIn
import app.home.HomeTestSupport.waitUntil
import app.ui.adapter.BindingViewHolder
import app.ui.binding.DynamicItemBinding
import app.user.LoadUserAction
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
import server.Backend
import tech.telbebex.livechat.app.social.dynamic.DynamicDetailActivity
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
        val liverId = backend.store.phones["13900000000"]!!
        val intent = Intent().putExtra("userId", liverId)
        val activity = Robolectric.buildActivity(UserHomeActivity::class.java, intent).setup().get()
        waitUntil("home data") { activity.loaded }
        assertEquals("小雨", activity.userHomeData.user.nickname)
        return activity
    }

    @Test fun buyingTheWeChatIdPaysCoinsAndShowsIt() {
        val activity = open("13800000001")
        assertEquals(null, activity.userHomeData.user.wechatId)
        LoadUserAction(activity).invoke()
        waitUntil("wechat id") { activity.userHomeData.user.isWechatLooked }
        assertEquals("wx_liver0", activity.userHomeData.user.wechatId)
        assertEquals(60000 - 52000, backend.store.users[backend.store.phones["13800000001"]!!]!!.buyCoin)
    }

    @Test fun theHomeListsTheUsersPostsAndATapOpensOne() {
        val activity = open("13800000001")
        val post = backend.store.dynamics.single { it.userId == activity.userHomeData.user.id }
        waitUntil("posts") { activity.postList.adapter?.itemCount == 1 }
        activity.postList.measure(0, 0); activity.postList.layout(0, 0, 1080, 1920)
        val row = (activity.postList.findViewHolderForAdapterPosition(0) as BindingViewHolder).binding as DynamicItemBinding
        assertEquals(post.content, row.contentText.text.toString())
        row.infoLayout.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(DynamicDetailActivity::class.java.name to post.id, started.component!!.className to started.getLongExtra("dynamicId", 0))
    }

    @Test fun withoutEnoughCoinsTheWeChatIdIsRefused() {
        val activity = open("13800000002")
        LoadUserAction(activity).invoke()
        waitUntil("refusal") { ShadowToast.getTextOfLatestToast()?.endsWith("不足") == true }
        assertFalse(activity.userHomeData.user.isWechatLooked)
        assertEquals(100, backend.store.users[backend.store.phones["13800000002"]!!]!!.buyCoin)
    }
}
