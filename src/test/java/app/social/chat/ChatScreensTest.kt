/*
 * Runs the chat, message-tab, gift and notice screens under Robolectric against a fresh Backend
 * for each test. Instead of signing in, setUp writes a session token for the store's first user
 * and saves it as a cookie in ApiProvider's cookie jar. It then loads that user as
 * AppData.currentUser. Tests seed messages or store entries directly, drive the screens by
 * clicking bound views, poll with waitUntil while idling the main looper, and finally check both
 * the screen and the backend store.
 */
package app.social.chat

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.chat.MessageRepository
import app.chat.event.MessageEvent
import app.ui.binding.FollowUserBinding
import com.google.gson.JsonPrimitive
import java.util.Date
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.greenrobot.eventbus.EventBus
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
import server.Chat
import server.chat
import server.chatUi
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.chat.GroupMessage
import tech.telbebex.livechat.app.api.chat.Message
import tech.telbebex.livechat.app.api.other.AppConfig
import tech.telbebex.livechat.app.api.user.GetRequest
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.app.AppData
import tech.telbebex.livechat.app.social.GroupMessageActivity
import tech.telbebex.livechat.app.social.chat.ChatActivity
import tech.telbebex.livechat.app.social.gift.GiftRecordActivity

/** The chat screens against stubs/server, signed in as the first account (60000 coins). */
@RunWith(RobolectricTestRunner::class)
class ChatScreensTest {
    /**
     * lateinit because setUp creates both before every test and tearDown shuts the backend down
     * afterwards.
     */
    private lateinit var backend: Backend
    /**
     * The store's own User object, so reading it later shows server-side changes such as the coin
     * balance.
     */
    private lateinit var me: User

    @Before fun setUp() {
        backend = Backend().start()
        ApiProvider.baseUrl = backend.url
        AppData.appConfig = AppConfig()
        me = backend.store.users.values.first()
        // Registers the token as a session of me and then sends it as the blm_token cookie for the
        // backend host, so API calls are authenticated without a sign-in request.
        val token = Backend.newToken()
        backend.store.sessions[token] = me.id
        val url = backend.url.toHttpUrl()
        ApiProvider.cookieJar.saveFromResponse(url, listOf(Cookie.Builder().name("blm_token").value(token).domain(url.host).build()))
        // The !! is not used here, so a failed lookup would leave currentUser null.
        AppData.currentUser = runBlocking { ApiProvider.userApi.get(GetRequest()) }.data
    }

    @After fun tearDown() = backend.shutdown()

    /**
     * Polls until cond is true, idling the main looper and sleeping 10 ms between checks. After
     * ten seconds, check throws an IllegalStateException naming what.
     */
    private fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * The i-th liver in the store's iteration order; an index past the number of livers throws.
     */
    private fun liver(i: Int) = backend.store.users.values.filter { it.isLiver }[i]

    /** count messages from peer to me on the server, the oldest first, ids from 1000. */
    private fun seed(peer: String, count: Int) = synchronized(backend.chat) {
        repeat(count) {
            // Each id is 1000 plus the current list size, so ids follow on from earlier entries.
            // Timestamps start 60 s in the past and rise by 1 s per message, so m0 is the oldest.
            backend.chat.messages.add(Chat.Stored(1000L + backend.chat.messages.size, peer, me.id, 1, JsonPrimitive("m$it"), Date(System.currentTimeMillis() - 60_000L + it * 1000), 0))
        }
    }

    private fun openChat(userId: String): ChatActivity {
        val activity = Robolectric.buildActivity(ChatActivity::class.java, Intent().putExtra("userId", userId)).setup().get()
        // Waits for the handler to be bound and for the initial load to finish before tests read
        // messages or click.
        waitUntil("chat open") { activity.binding.handler != null && activity.viewModel.loadingLive.value == false }
        return activity
    }

    /** The Message tab (ChatFragment) as MainActivity shows it. */
    private fun messageTab(): ChatFragment {
        // A plain FragmentActivity hosts ChatFragment, added with commitNow so that the fragment
        // exists once this returns.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        return ChatFragment().also { host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
    }

    @Test fun openSendReceiveAndPageBack() {
        val peer = liver(0)
        seed(peer.id, 25)
        val chat = openChat(peer.id)
        // The first page holds the newest 20 of the 25 seeded messages, m5 to m24, and loadMore
        // brings in the remaining five.
        waitUntil("first page") { chat.messages.size == 20 }
        assertEquals("m24", chat.messages.last().body)
        chat.viewModel.loadMore()
        waitUntil("older page") { chat.messages.size == 25 }
        assertEquals("m0", chat.messages.first().body)

        chat.binding.etInput.setText("你好")
        chat.binding.btnSend.performClick()
        waitUntil("sent") { chat.messages.last().body == "你好" }
        // A successful send also clears the input field.
        assertEquals("", chat.binding.etInput.text.toString())

        val incoming = Message<Any>(1, "在吗").apply { senderId = peer.id; receiverId = me.id }
        // The message is first stored in MessageRepository as an incoming one, and then the
        // MessageEvent that the open chat reacts to is posted on EventBus.
        runBlocking { MessageRepository.getInstance().receive(incoming) }
        EventBus.getDefault().post(MessageEvent(incoming))
        waitUntil("received") { chat.messages.last().body == "在吗" }
        // 25 seeded, plus one sent, plus one received, gives 27 rows.
        assertEquals(27, chat.messageListAdapter.count)
        assertTrue(chat.binding.lvMsg.childCount > 0)
    }

    @Test fun followReportAndBlacklistFromTheMenu() {
        val peer = liver(1)
        val chat = openChat(peer.id)
        chat.binding.ivRight.performClick()
        // Each click on the right icon opens a fresh menu dialog, which the activity exposes as
        // pendingDialog.
        chat.pendingDialog!!.binding.tvFollow.performClick()
        waitUntil("followed") { ShadowToast.getTextOfLatestToast() == "关注成功" }
        assertTrue((me.id to peer.id) in backend.store.follows)

        chat.binding.ivRight.performClick()
        chat.pendingDialog!!.binding.tvReport.performClick()
        waitUntil("reported") { ShadowToast.getTextOfLatestToast() == "我们会尽快处理您的举报" }
        assertTrue(backend.store.informs.any { it.first == me.id && it.second.userId == peer.id })

        chat.binding.ivRight.performClick()
        chat.pendingDialog!!.binding.tvBlack.performClick()
        // Blacklisting closes the chat, so the wait ends on isFinishing rather than on a toast.
        waitUntil("blacklisted") { chat.isFinishing }
        assertTrue((me.id to peer.id) in backend.store.blacklist)
        assertEquals("拉黑成功", ShadowToast.getTextOfLatestToast())
    }

    @Test fun clearTheHistoryOfAReservedAccount() {
        seed("1", 2)
        val chat = openChat("1")
        waitUntil("history") { chat.messages.size == 2 }
        // For the reserved peer with id "1", the right-hand text is the clear-history action
        // instead of the usual menu.
        assertEquals("清空记录", chat.binding.tvRight.text.toString())
        chat.binding.tvRight.performClick()
        waitUntil("cleared") { chat.messages.isEmpty() }
        // Clearing does not delete the server messages. It marks each of that peer's messages as
        // hidden for me.
        assertTrue(backend.chat.messages.filter { it.senderId == "1" }.all { me.id in it.hiddenFor })
    }

    @Test fun sendAGiftPaidInCoinsThenSeeTheRecords() {
        val peer = liver(2)
        val chat = openChat(peer.id)
        chat.binding.ivGift.performClick()
        waitUntil("gift panel") { chat.giftDialog?.isShowing == true }
        val rose = chat.gifts.first()
        chat.giftDialog!!.binding.btnSend.performClick()
        // The client copy in AppData is the first to show the deducted price; the next line checks
        // the server copy.
        waitUntil("paid") { AppData.currentUser!!.buyCoin == 60000 - rose.price }
        assertEquals(60000 - rose.price, me.buyCoin)
        // The gift is also stored as a chat message with protocol 7 from me to the peer.
        assertTrue(backend.chat.messages.any { it.protocol == 7 && it.senderId == me.id && it.receiverId == peer.id })

        val intent = Intent().putExtra("userId", peer.id).putExtra("received", true)
        val records = Robolectric.buildActivity(GiftRecordActivity::class.java, intent).setup().get()
        // The title is filled in separately from the list, so the wait covers both.
        waitUntil("records") { records.viewModel.list.value?.size == 1 && records.binding.tvTitle.text.isNotEmpty() }
        assertEquals("${peer.nickname}收到的礼物", records.binding.tvTitle.text.toString())
        assertEquals(me.id, records.viewModel.list.value!!.single().sender!!.id)
        assertEquals(1, backend.chatUi.records.size)
    }

    @Test fun conversationListWithUnreadCountsAndClearAll() {
        val (a, b) = liver(3) to liver(4)
        runBlocking {
            // Two messages from a and one from b give unread counts of 2 and 1.
            listOf(a, a, b).forEach { MessageRepository.getInstance().receive(Message<Any>(1, "hi").apply { senderId = it.id; receiverId = me.id }) }
        }
        val fragment = messageTab()
        val ours = { fragment.viewModel.data.value.orEmpty().filter { it.id == a.id || it.id == b.id } }
        waitUntil("conversations") { ours().size == 2 }
        assertEquals(mapOf(a.id to 2L, b.id to 1L), ours().associate { it.id to it.unreadCount })
        val list = fragment.binding.refreshLayout.recyclerView
        // Lays out the RecyclerView at a fixed 1080×1920 size so that it creates child views whose
        // badges can be read.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val badges = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_unread).text.toString() }
        assertTrue(badges.containsAll(listOf("2", "1")))

        fragment.binding.tvClear.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Clearing empties the conversations with a and b; the null check avoids treating a list
        // that is still reloading as cleared.
        waitUntil("cleared") { fragment.viewModel.data.value != null && ours().isEmpty() }
    }

    @Test fun theFollowsPageOfTheMessageTabUnfollowsAfterAsking() {
        val peer = liver(0)
        backend.store.follows.add(me.id to peer.id)
        val tab = messageTab()
        // Clicking the second tab switches the pager to the follows page.
        tab.binding.tabLayout.tabLayout.getTabAt(1)!!.view.performClick()
        assertEquals(1, tab.binding.viewPager.currentItem)
        val follows = { tab.childFragmentManager.findFragmentById(R.id.fl_follow) as FollowFragment? }
        waitUntil("follows") { follows()?.viewModel?.data?.value?.size == 1 }
        val list = follows()!!.binding.recyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Reads the first row's FollowUserBinding from its view, so the row's bound views can be
        // checked and clicked.
        val row = DataBindingUtil.getBinding<FollowUserBinding>(list.getChildAt(0))!!
        assertEquals(peer.nickname, row.nicknameText.text.toString())
        // The unfollow control asks for confirmation first, and the positive button of that dialog
        // carries out the unfollow.
        row.mboundView5.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("unfollowed") { follows()!!.viewModel.data.value!!.isEmpty() }
        assertFalse((me.id to peer.id) in backend.store.follows)
    }

    @Test fun clearTheCallRecordsFromTheMessageTab() {
        // Seeds a call record for me, which the clear-call action then removes on the server.
        backend.store.callUsers[me.id] = hashSetOf(liver(0).id)
        messageTab().binding.tvClearCall.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("cleared") { ShadowToast.getTextOfLatestToast() == "通话记录已清空" }
        assertFalse(me.id in backend.store.callUsers)
    }

    @Test fun groupNotices() {
        // Adds a group notice straight to the backend's chat UI store, which the notice screen
        // then loads.
        backend.chatUi.groupMessages.add(GroupMessage(1, "今晚八点活动"))
        val screen = Robolectric.buildActivity(GroupMessageActivity::class.java).setup().get()
        waitUntil("notices") { screen.viewModel.data.value?.size == 1 }
        assertEquals("今晚八点活动", screen.viewModel.data.value!!.single().content)
    }
}
