/*
 * Drives the post feed, post detail, post creation and appointment screens under Robolectric
 * against a local Backend. Each test signs in by writing a session straight into the backend's
 * store and the shared cookie jar. Because screens load asynchronously, every check goes through
 * waitUntil, which runs main-looper frames until a condition holds. Assertions then look at both
 * the views and the store the backend serves. setUp starts a fresh Backend per test and tearDown
 * shuts it, so posts, comments and appointments added in one test never reach another.
 */
package app.social.dynamic

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.appoint.AppointFragment
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import server.Backend
import server.money
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.call.Appoint
import tech.telbebex.livechat.app.api.call.AppointCreateRequest
import tech.telbebex.livechat.app.api.other.AppConfig
import tech.telbebex.livechat.app.api.social.Dynamic
import tech.telbebex.livechat.app.api.user.GetRequest
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.app.AppData
import tech.telbebex.livechat.app.social.dynamic.DynamicCreateActivity
import tech.telbebex.livechat.app.social.dynamic.DynamicDetailActivity

/** The Dynamic and Appoint tabs against stubs/server. */
@RunWith(RobolectricTestRunner::class)
class DynamicTabsTest {
    private lateinit var backend: Backend
    /**
     * boy is whichever user the store lists first, and liver is the first user with isLiver set;
     * both are read again from the live store on every access.
     */
    private val boy: User get() = backend.store.users.values.first()
    private val liver: User get() = backend.store.users.values.first { it.isLiver }

    @Before fun setUp() {
        backend = Backend().start()
        ApiProvider.baseUrl = backend.url
        // Screens read AppData.appConfig, and other tests set it to null afterwards, so a default
        // config is installed before each test.
        AppData.appConfig = AppConfig()
    }

    @After fun tearDown() = backend.shutdown()

    /**
     * Skips the sign-in endpoint. A new token is mapped to the user's id in the store's sessions,
     * then saved as the blm_token cookie for the backend's host so every later ApiProvider call
     * carries it. Finally the user is fetched once, so AppData.currentUser holds what the server
     * returns.
     */
    private fun signIn(user: User) {
        val token = Backend.newToken()
        backend.store.sessions[token] = user.id
        val url = backend.url.toHttpUrl()
        ApiProvider.cookieJar.saveFromResponse(url, listOf(Cookie.Builder().name("blm_token").value(token).domain(url.host).build()))
        AppData.currentUser = runBlocking { ApiProvider.userApi.get(GetRequest()) }.data
    }

    /**
     * Polls cond for up to 10 s of wall time. Each turn advances the main looper by 16 ms so
     * posted binding and layout work runs, then sleeps 5 ms so network threads can deliver. On
     * timeout, check throws IllegalStateException naming what was awaited.
     */
    private fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))  // frames: bindings and layout
            Thread.sleep(5)
        }
    }

    /** fragment in an activity whose content is the popups' host view (flParent). */
    private fun <F : Fragment> host(fragment: F): F {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply { id = R.id.flParent })
        // commitNow runs the transaction synchronously, so the fragment's views and view model
        // already exist when the caller starts waiting on them.
        activity.supportFragmentManager.beginTransaction().add(R.id.flParent, fragment).commitNow()
        return fragment
    }

    /**
     * Adds an appointment owned by owner directly to the store; it expires 3 600 000 ms, one hour,
     * after the current time.
     */
    private fun appoint(owner: User, anonymous: Boolean = false) =
        Appoint(backend.store.newId(), owner.id, null, anonymous, 1, 200, owner.city, Date(), Date(System.currentTimeMillis() + 3_600_000))
            .also { backend.store.appoints.add(it) }

    @Test fun postListPagesAndLoadsMore() {
        signIn(boy)
        // The store already holds posts of its own. With 20 added, the first page fills to 20 rows
        // and loadMore brings the total to 25, after which noMoreLive must be true; the store
        // therefore starts with five.
        repeat(20) { backend.store.dynamics.add(Dynamic(backend.store.newId(), liver.id, null, "post $it")) }
        val fragment = host(DynamicFragment())
        waitUntil("first page") { fragment.listView.adapter?.itemCount == 20 }
        assertEquals(View.GONE, fragment.binding.createPostLayout.visibility)  // not a liver
        fragment.viewModel.loadMore()
        waitUntil("second page") { fragment.listView.adapter?.itemCount == 25 }
        assertEquals(true, fragment.viewModel.noMoreLive.value)
    }

    @Test fun postDetailShowsItsAuthorAndText() {
        signIn(boy)
        val post = backend.store.dynamics.first()
        // The post id travels only as the dynamicId extra, so the activity loads the post itself,
        // and the wait is for its text to reach the view.
        val activity = Robolectric.buildActivity(DynamicDetailActivity::class.java, Intent().putExtra("dynamicId", post.id)).setup().get()
        waitUntil("post shown") { activity.binding.contentText.text.toString() == post.content }
        assertEquals(backend.store.user(post.userId).nickname, activity.binding.nicknameText.text.toString())
    }

    @Test fun openPostAndComment() {
        signIn(boy)
        val post = backend.store.dynamics.first()
        val activity = Robolectric.buildActivity(DynamicDetailActivity::class.java, Intent().putExtra("dynamicId", post.id)).setup().get()
        // Also waits for the send button's listener, since a click before binding would do nothing
        // and the toast check below would fail.
        waitUntil("post") { activity.binding.dynamic?.id == post.id && activity.binding.sendButton.hasOnClickListeners() }
        activity.binding.sendButton.performClick()
        // An empty comment box is refused locally with a toast; the single() below confirms
        // nothing reached the store.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast())
        activity.binding.etComment.setText("你好")
        activity.binding.sendButton.performClick()
        waitUntil("comment shown") { activity.binding.rvComments.adapter?.itemCount == 1 }
        val comment = backend.store.dynamicComments.single()
        assertEquals(post.id to "你好", comment.dynamicId to comment.content)
        // a reply drops the "name：" prefix and names the comment it answers
        activity.binding.etComment.setText("${boy.nickname}：谢谢")
        // Setting commentedId directly takes the place of tapping the comment being answered.
        activity.viewModel.commentedId = comment.id
        activity.binding.sendButton.performClick()
        waitUntil("reply") { backend.store.dynamicComments.size == 2 }
        assertEquals(comment.id to "谢谢", backend.store.dynamicComments[1].let { it.commentedId to it.content })
    }

    @Test fun createPostWithPicture() {
        signIn(liver)
        val activity = Robolectric.buildActivity(DynamicCreateActivity::class.java).setup().get()
        // One click on mediaLayout is expected to add exactly one image to info.images, with no
        // further picker interaction.
        waitUntil("bound") { activity.binding.mediaLayout.hasOnClickListeners() }
        activity.binding.mediaLayout.performClick()
        waitUntil("picture picked") { activity.info.images.size == 1 }
        activity.binding.contentEdit.setText("今天")
        activity.binding.submitText.performClick()
        // Finishing the activity is the success signal. The newest store post must carry the
        // liver's id and the text, and its single image must be among the uploads recorded in the
        // store's money state.
        waitUntil("posted") { activity.isFinishing }
        val post = backend.store.dynamics.last()
        assertEquals(liver.id to "今天", post.userId to post.content)
        assertTrue(post.images.single() in backend.store.money.uploads)
    }

    @Test fun shareOwnPost() {
        signIn(liver)
        val post = backend.store.dynamics.first { it.userId == liver.id }
        val activity = Robolectric.buildActivity(DynamicDetailActivity::class.java, Intent().putExtra("dynamicId", post.id)).setup().get()
        waitUntil("post") { activity.binding.dynamic?.id == post.id && activity.binding.moreButton.hasOnClickListeners() }
        activity.binding.moreButton.performClick()
        // Opening the sheet for one's own post already counts one share in dynamicShares, before
        // any target is chosen, and the share link carries the post id as an id= parameter.
        waitUntil("share sheet") { activity.shareDialog?.isShowing == true }
        assertEquals(1, backend.store.dynamicShares[post.id])
        assertTrue(activity.shareListener.url.contains("id=${post.id}"))
        activity.shareDialog!!.share(1)  // a WeChat chat: the sheet closes
        assertFalse(activity.shareDialog!!.isShowing)
    }

    @Test fun appointListMasksAnonymousRows() {
        signIn(boy)
        // The second store user owns an anonymous appointment; the signed-in first user must see
        // that row under the masked nickname rather than the owner's.
        appoint(backend.store.users.values.elementAt(1), anonymous = true)
        val fragment = host(AppointFragment())
        waitUntil("masked row") { fragment.viewModel.data.value?.singleOrNull()?.user?.nickname == "匿名求聊" }
    }

    @Test fun createAppointAndVipOnlyToggle() {
        signIn(boy)
        val fragment = host(AppointFragment())
        waitUntil("header") { fragment.binding.actionText.hasOnClickListeners() }
        fragment.binding.actionText.performClick()
        // Waits for both the create request and the popup's bound anonymous toggle, because the
        // clicks below act on both.
        waitUntil("create popup") { fragment.appointViewModel.createRequest != null && fragment.sendAppointBinding.tbAnonymous.hasOnClickListeners() }
        // a non-VIP's anonymous toggle is refused with the offer to buy VIP
        fragment.sendAppointBinding.tbAnonymous.performClick()
        assertFalse(fragment.sendAppointBinding.tbAnonymous.isChecked)
        assertFalse(fragment.appointViewModel.createRequest!!.isAnonymous)
        assertEquals("VIP才能使用此功能，是否购买？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        // Choosing audio is expected to produce callType 2 on the stored appointment, and it must
        // be the only one, owned by the signed-in user and expiring after now.
        fragment.sendAppointBinding.rbAudio.performClick()
        fragment.sendAppointBinding.sendButton.performClick()
        waitUntil("created") { ShadowToast.getTextOfLatestToast() == "创建求聊成功" }
        waitUntil("reloaded") { fragment.binding.rvAppoint.adapter?.itemCount == 1 }
        val created = backend.store.appoints.single()
        assertEquals(boy.id to 2, created.userId to created.callType)
        assertTrue(created.expiredAt!!.after(Date()))
        // the server refuses the VIP options too
        val refused = runBlocking { ApiProvider.callApi.createAppoint(AppointCreateRequest(isSameCity = true)) }
        assertEquals(3, refused.code)
    }

    @Test fun liverJoinsAppoint() {
        val owner = boy
        // The appointment is stored before the liver signs in, so it belongs to the first user and
        // appears in the liver's list.
        val open = appoint(owner)
        signIn(liver)
        val fragment = host(AppointFragment())
        waitUntil("row") { fragment.binding.rvAppoint.findViewHolderForAdapterPosition(0) != null }
        val row = fragment.binding.rvAppoint.findViewHolderForAdapterPosition(0)!!.itemView
        // The row's binding is recovered from its root view so that the join button can be clicked
        // the way a user would.
        val binding = androidx.databinding.DataBindingUtil.getBinding<app.ui.binding.ItemAppointBinding>(row)!!
        binding.joinButton.performClick()
        // Joining is checked on both sides: the store records the (appointment, liver) pair, and
        // the list's single row turns joined.
        waitUntil("joined") { (open.id to liver.id) in backend.store.appointJoins }
        waitUntil("call shown") { fragment.viewModel.data.value!!.single().joined }
    }
}
