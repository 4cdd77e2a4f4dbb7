/*
 * Drives the app's start-up, sign-in, sign-up, password and chat-socket flows under Robolectric
 * against an in-process Backend, whose store the tests seed and read back. pointAtBackend points
 * ApiProvider at this test's backend and clears the process-wide session, so every test starts
 * signed out. Screens are opened through launch so that stop can tear them down. Robolectric only
 * records started intents and never opens them, so nextStarted checks which screen a flow asked
 * for and the test then launches that screen itself. Waiting is done with pumpUntil, which idles
 * the main looper while OkHttp answers on its own threads. WeChat and QQ answers are faked by
 * building the intent or activity result the app reads, and peerSends opens a second socket as
 * another account to push messages.
 */
package tech.telbebex.livechat.app.user

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Looper.getMainLooper
import android.widget.TextView
import app.social.chat.ChatFragment
import org.robolectric.RuntimeEnvironment
import app.ui.binding.ActivityForgetPwdBinding
import app.ui.binding.ActivityUpdatePasswordBinding
import app.ui.binding.SignInBinding
import app.util.CityRepository
import app.chat.event.WebSocketManager
import app.ui.binding.ActivitySettingsBindingImpl
import com.google.gson.JsonObject
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import server.chat
import tech.telbebex.livechat.app.other.SettingsActivity
import tech.telbebex.livechat.app.repository.AppDatabase
import com.tencent.connect.common.Constants
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import tech.telbebex.livechat.app.MainActivity
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.other.AppConfig
import tech.telbebex.livechat.app.api.other.AppVersion
import tech.telbebex.livechat.app.api.user.SignInRequest
import tech.telbebex.livechat.app.app.AppData
import tech.telbebex.livechat.app.other.WelcomeActivity
import tech.telbebex.livechat.app.wxapi.WXEntryActivity

/** The start-up flow and the account screens, against stubs/server in-process. */
@RunWith(RobolectricTestRunner::class)
class StartAndAccountsTest {
    /**
     * JUnit creates a new instance for each test, so every test starts its own Backend, and stop
     * shuts it down.
     */
    private val backend = Backend().start()
    /**
     * The shadow of the application, whose queue of started intents nextStarted and the upgrade
     * test consume.
     */
    private val app = shadowOf(RuntimeEnvironment.getApplication())
    /**
     * Every activity opened through launch, kept so stop can pause, stop and destroy it; a test
     * that removes entries destroys them first.
     */
    private val controllers = ArrayList<org.robolectric.android.controller.ActivityController<*>>()

    @Before
    fun pointAtBackend() {
        // Set before any screen is launched, so requests made while a screen starts already go to
        // this test's backend.
        ApiProvider.baseUrl = backend.url
        System.setProperty("livechat.pagesUrl", backend.url + "url/")
        // Cleared together with the current user, so a session from an earlier test can't make
        // start-up open the main screen.
        ApiProvider.clearCookies()
        AppData.currentUser = null
        AppData.blmToken = ""   // process state: a new process starts without the last session's socket token
        // A default config so screens that read it find one; the start-up test sets null instead
        // to check that the welcome screen fetches it.
        AppData.appConfig = AppConfig()
    }

    @After
    fun stop() {
        // Screens go first, then the socket, then the backend they were talking to.
        controllers.forEach { it.pause().stop().destroy() }
        WebSocketManager.disconnect()
        backend.shutdown()
        // a new bus, as a new process has (each test's MyApp registers on the process-wide one)
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * setup() runs create, start, post-create, resume and visible, so the returned screen is
     * showing and its binding is built.
     */
    private fun <T : Activity> launch(type: Class<T>): T =
        Robolectric.buildActivity(type).also { controllers.add(it) }.setup().get()

    /** Runs the main looper until done, while the network answers on its own threads. */
    private fun pumpUntil(done: () -> Boolean) {
        // After ten seconds, check throws an IllegalStateException with "timed out" and the test
        // fails.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Runs the callbacks that network threads have posted to the main thread; the sleep
            // gives those threads time to post more.
            shadowOf(getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The next of the app's screens started (other apps' screens, e.g. QQ's, are passed over). */
    private fun nextStarted(): String {
        var name: String? = null
        pumpUntil {
            // Takes started intents until one in the app's package turns up; an empty queue ends
            // the round with name still null, so pumpUntil idles and asks again.
            while (name == null) {
                val intent = app.nextStartedActivity ?: break
                // Intents with no component, or with one outside the app, are taken off the queue
                // and dropped, so later calls never see them.
                name = intent.component?.className?.takeIf { it.startsWith("tech.telbebex") }
            }
            name != null
        }
        // Non-null here, because pumpUntil returns only once name is set and throws on timeout.
        return name!!
    }

    /**
     * Signs phone in through the API alone with the seeded password, leaving a session that the
     * app's screens then find without any sign-in screen.
     */
    private fun signInByApi(phone: String) = runBlocking { ApiProvider.userApi.signIn(SignInRequest(1, phone, "123456")) }

    @Test
    fun startUpOpensSignInWhenSignedOutAndMainWhenSignedIn() {
        // a main screen without a signed-in user starts over from the welcome screen and closes
        val orphan = Robolectric.buildActivity(MainActivity::class.java).setup()
        // nextStarted pumps the looper, so the welcome intent and the finish both have happened
        // before the next check.
        assertEquals(WelcomeActivity::class.java.name, nextStarted())
        assertTrue(orphan.get().isFinishing)
        // Built outside launch, so it is destroyed here; stop never sees it.
        orphan.pause().stop().destroy()
        // Null, so the appName check below proves that the welcome screen fetched the config from
        // the backend.
        AppData.appConfig = null
        val welcome = launch(WelcomeActivity::class.java)
        assertEquals(SignInActivity::class.java.name, nextStarted())
        assertTrue(welcome.isFinishing)
        assertEquals("LiveChat", AppData.appConfig!!.appName)
        // The city list must also be loaded by the time sign-in opens.
        assertTrue(CityRepository.getInstance().isLoaded)

        // The same welcome screen again, now with a session, so it routes to the main screen and
        // the current user is filled from the backend.
        signInByApi("13800000001")
        launch(WelcomeActivity::class.java)
        assertEquals(MainActivity::class.java.name, nextStarted())
        assertEquals("阿明", AppData.currentUser!!.nickname)
    }

    @Test
    fun aForcedUpgradeDownloadsTheApkAndOpensItsInstall() {
        // Seeds a newer version whose download link points at the backend itself, so the welcome
        // screen's version check offers it.
        backend.store.appVersion = AppVersion("9.9", backend.url + "apk/livechat.apk", "新版本", 2)
        signInByApi("13800000001")
        launch(WelcomeActivity::class.java)
        // The upgrade dialog appears once the version check returns; its positive button starts
        // the download.
        pumpUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Peeks rather than takes, so the install intent is still queued for the next line.
        pumpUntil { app.peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val install = app.nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        // The downloaded file must have the size the assertion names, so a partial download fails
        // here.
        assertEquals(10_000L, java.io.File(install.data!!.path!!).length())
    }

    private fun trySignIn(activity: SignInActivity, phone: String, password: String) {
        val binding = activity.binding as SignInBinding
        // Applies pending binding expressions now instead of on a later frame, before the fields
        // are filled.
        binding.executePendingBindings()
        binding.etUsername.setText(phone)
        binding.etPassword.setText(password)
        // The click only starts the sign-in; callers wait for its outcome with pumpUntil or
        // nextStarted.
        binding.loginButton.performClick()
    }

    @Test
    fun signInChecksThePassword() {
        val activity = launch(SignInActivity::class.java)
        // A wrong password: the test waits for the error toast and checks that no user was stored.
        trySignIn(activity, "13800000001", "654321")
        pumpUntil { ShadowToast.getTextOfLatestToast() == "手机号或密码错误" }
        assertNull(AppData.currentUser)

        // The same screen is tried again with the right password, so a failed attempt must leave
        // it usable.
        trySignIn(activity, "13800000001", "123456")
        assertEquals(MainActivity::class.java.name, nextStarted())
        assertTrue(activity.isFinishing)
        assertEquals("阿明", AppData.currentUser!!.nickname)
    }

    /** WeChat answers the app's SendAuth request by starting WXEntryActivity with its response. */
    private fun weChatAnswers(code: String) {
        // SendAuth.Resp writes its code and errCode into the bundle; errCode 0 is the SDK's
        // success code, so the entry screen reads a successful authorization carrying that code.
        val extras = Bundle().also { SendAuth.Resp().apply { this.code = code; errCode = 0 }.toBundle(it) }
        val content = "weixin://sendresp"
        // The response travels with the message extras that the SDK reads from an incoming intent.
        val intent = Intent().putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"))
        // Only create() runs, and the activity is not kept in controllers, so stop never destroys
        // it.
        Robolectric.buildActivity(WXEntryActivity::class.java, intent).create()
    }

    /** The QQ app answers the login it was started for with the account openId. */
    private fun qqAnswers(activity: SignInActivity, openId: String) {
        (activity.binding as SignInBinding).qqLoginButton.performClick()
        // The QQ button started the login for a result; that request is answered with RESULT_OK
        // and a JSON response under Constants.KEY_RESPONSE.
        val login = shadowOf(activity).nextStartedActivityForResult
        val answer = JSONObject().put("openid", openId).put("access_token", "token").put("expires_in", "7776000")
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, Intent().putExtra(Constants.KEY_RESPONSE, answer.toString()))
    }

    @Test
    fun weChatSignInSignsInABoundAccountAndOpensSignUpForANewOne() {
        val activity = launch(SignInActivity::class.java)
        // thirdParty keys join a provider prefix with the WeChat code or QQ openid; only code-1 is
        // bound here, so code-2 leads to sign-up.
        backend.store.thirdParty["wx:code-1"] = backend.store.phones.getValue("13800000002")
        weChatAnswers("code-2")
        assertEquals(SignUpActivity::class.java.name, nextStarted())

        // The same sign-in screen, now given the bound code, signs in as the bound account and
        // finishes.
        weChatAnswers("code-1")
        assertEquals(MainActivity::class.java.name, nextStarted())
        assertEquals("小林", AppData.currentUser!!.nickname)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun qqSignInSignsInTheBoundAccount() {
        val activity = launch(SignInActivity::class.java)
        backend.store.thirdParty["qq:openid-1"] = backend.store.phones.getValue("13800000002")
        qqAnswers(activity, "openid-1")
        assertEquals(MainActivity::class.java.name, nextStarted())
        assertEquals("小林", AppData.currentUser!!.nickname)
    }

    @Test
    fun passwordIsResetWithTheSmsCode() {
        val activity = launch(ForgetPwdActivity::class.java)
        val binding = activity.binding as ActivityForgetPwdBinding
        binding.executePendingBindings()
        binding.etPhone.setText("13800000002")
        binding.btnCode.performClick()
        // A set countdown timer is taken as the sign that the code request went through; the code
        // is read from the store right after, and getValue throws if it is absent.
        pumpUntil { activity.countDownTimer != null }
        // The code comes straight from the backend's store instead of an SMS.
        val code = backend.store.smsCodes.getValue("13800000002")
        binding.etCode.setText(code)
        binding.etPassword.setText("abcdef")
        binding.etPassword2.setText("abcdef")
        binding.btnSubmit.performClick()
        pumpUntil { activity.isFinishing }
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast())
        // Signing in through the API with the new password proves that the reset reached the
        // backend.
        assertTrue(runBlocking { ApiProvider.userApi.signIn(SignInRequest(1, "13800000002", "abcdef")) }.isSuccess)
    }

    @Test
    fun passwordIsChangedOnlyWithTheCurrentOne() {
        signInByApi("13800000001")
        val activity = launch(UpdatePasswordActivity::class.java)
        val binding = activity.binding
        binding.executePendingBindings()
        // Fills the current-password field with old and the same new password twice, then submits
        // on the same binding.
        fun change(old: String) {
            binding.etOldPassword.setText(old)
            binding.etPassword.setText("ghijkl")
            binding.etPassword2.setText("ghijkl")
            binding.btnSubmit.performClick()
        }
        change("000000")
        pumpUntil { ShadowToast.getTextOfLatestToast() == "当前密码错误" }
        // A wrong current password keeps the screen open for another try.
        assertTrue(!activity.isFinishing)

        change("123456")
        pumpUntil { activity.isFinishing }
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast())
        assertTrue(runBlocking { ApiProvider.userApi.signIn(SignInRequest(1, "13800000001", "ghijkl")) }.isSuccess)
    }

    @Test
    fun aSignUpAfterQqThenWeChatBindsOnlyTheWeChatAccount() {
        val activity = launch(SignInActivity::class.java)
        // An unbound QQ openid leads to sign-up, and an unbound WeChat code then leads there again
        // before any account exists.
        qqAnswers(activity, "openid-9")
        assertEquals(SignUpActivity::class.java.name, nextStarted())
        weChatAnswers("code-9")
        assertEquals(SignUpActivity::class.java.name, nextStarted())

        signUp("13700000009")
        val me = AppData.currentUser!!.id
        // Of the bindings that point at the new account there must be exactly the WeChat one, so
        // the earlier QQ answer left no binding behind.
        assertEquals(mapOf("wx:code-9" to me), backend.store.thirdParty.filterValues { it == me })
    }

    /** Signs up phone on a sign-up screen, which opens the main screen. */
    private fun signUp(phone: String) {
        // A fresh sign-up screen is launched here, because the one nextStarted reported is never
        // actually created.
        val binding = launch(SignUpActivity::class.java).binding
        binding.executePendingBindings()
        binding.phoneEdit.setText(phone)
        binding.sendCodeButton.performClick()
        // The store holds a code for phone only after the send request arrived, so the code below
        // is never null.
        pumpUntil { phone in backend.store.smsCodes }
        binding.codeEdit.setText(backend.store.smsCodes[phone])
        binding.passwordEdit.setText("123456")
        // Ticks the agreement before submitting.
        binding.agreementToggle.performClick()
        binding.signUpButton.performClick()
        assertEquals(MainActivity::class.java.name, nextStarted())
    }

    @Test
    fun afterASignUpAndASignOutOnlySignInIsLeftAndAQqAnswerOpensOneSignUp() {
        (launch(SignInActivity::class.java).binding as SignInBinding).registerText.performClick()
        assertEquals(SignUpActivity::class.java.name, nextStarted())
        signUp("13655554444")
        // Main is launched as sign-up would have opened it, then settings is launched for the
        // sign-out.
        launch(MainActivity::class.java)
        (launch(SettingsActivity::class.java).binding as ActivitySettingsBindingImpl).logoutButton.performClick()
        assertEquals(SignInActivity::class.java.name, nextStarted())
        val signIn = launch(SignInActivity::class.java)
        // After the sign-out, every screen except the new sign-in screen must be finishing.
        assertEquals(listOf(signIn), controllers.map { it.get() }.filter { !it.isFinishing })
        // the system destroys the finished screens
        controllers.removeAll(controllers.filter { it.get().isFinishing }.onEach { it.pause().stop().destroy() })

        qqAnswers(signIn, "openid-8")
        assertEquals(SignUpActivity::class.java.name, nextStarted())
        // Gives late answers a second to start a screen; the queue is drained next, and an app
        // screen found there would be a second sign-up.
        Thread.sleep(1000)
        // generateSequence idles the looper before each take and stops at the first null from the
        // queue.
        assertNull(generateSequence { shadowOf(getMainLooper()).idle(); app.nextStartedActivity }
            .firstOrNull { it.component?.className?.startsWith("tech.telbebex") == true })
    }

    /** The main screen of phone's account, once its socket is live. */
    private fun main(phone: String): MainActivity {
        // The sign-in response's data becomes the current user directly, because no sign-in screen
        // ran.
        AppData.currentUser = signInByApi(phone).data
        // Waits for the socket, so messages sent afterwards reach this account.
        return launch(MainActivity::class.java).also { pumpUntil { WebSocketManager.instance!!.connected } }
    }

    @Test
    fun aForcedOfflineShowsItsDialogOverTheCurrentScreenAndItsButtonOpensSignIn() {
        val below = main("13800000001")
        val settings = launch(SettingsActivity::class.java)
        // The backend's chat server pushes this message to the user's socket, and the dialog must
        // show its body.
        backend.chat.sendTo(AppData.currentUser!!.id, JsonObject().apply { addProperty("protocol", 504); addProperty("body", "账号在别处登录") })
        // The main screen below finishes on it, while the settings screen on top stays and carries
        // the dialog.
        pumpUntil { below.isFinishing }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("账号在别处登录", shadowOf(dialog).message)
        assertTrue(!settings.isFinishing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(SignInActivity::class.java.name, nextStarted())
    }

    @Test
    fun afterSignOutAnotherAccountsSocketGetsItsMessages() {
        main("13800000001")
        (launch(SettingsActivity::class.java).binding as ActivitySettingsBindingImpl).logoutButton.performClick()
        assertEquals(SignInActivity::class.java.name, nextStarted())
        // Signing out must clear the current user.
        assertEquals(null, AppData.currentUser)

        trySignIn(launch(SignInActivity::class.java), "13800000002", "123456")
        assertEquals(MainActivity::class.java.name, nextStarted())
        launch(MainActivity::class.java)
        // The second account's main screen must open a socket of its own before the peer sends
        // anything.
        pumpUntil { WebSocketManager.instance!!.connected }
        val peer = peerSends("13900000000", listOf("在吗"))
        // Passes only once the text is in the local database, which shows that the new account's
        // socket received it.
        pumpUntil { runBlocking { AppDatabase.getInstance().chatMessageDao().getMessages(peer, 20, 0) }.isNotEmpty() }
    }

    /** phone's account sends texts, back to back, to the signed-in user over its own socket; its id. */
    private fun peerSends(phone: String, texts: List<String>): String {
        val me = AppData.currentUser!!.id
        val peer = backend.store.phones.getValue(phone)
        // A fresh token is registered as the peer's session, so the backend accepts the peer's
        // socket without a sign-in.
        val token = Backend.newToken().also { backend.store.sessions[it] = peer }
        // The token and the peer's id go in the query string of the backend's ws endpoint.
        OkHttpClient().newWebSocket(Request.Builder().url("${backend.url}ws?blmToken=$token&userId=$peer").build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: okhttp3.Response) {
                // All texts are sent as soon as the socket opens, with no wait between them; each
                // one is put into the JSON as it is, so texts must hold no quote or backslash.
                texts.forEach { webSocket.send("""{"protocol":1,"body":"$it","receiverId":"$me"}""") }
            }
        })
        // Returned at once, before any text is sent; callers wait for the effect with pumpUntil.
        return peer
    }

    @Test
    fun aBurstOfTextsShowsItsLastInTheMessageTabsRow() {
        val main = main("13800000001")
        // Twenty-two texts in a row from one peer; that peer's row must count all 22 as unread and
        // show the last one.
        val peer = peerSends("13900000001", (1..22).map { "晴晴的旧消息$it" })
        // Switching to the message tab is what creates the ChatFragment that tab() looks for.
        main.onTabClicked(main.findViewById(R.id.ln_msg))
        val tab = { main.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().firstOrNull() }
        // Waits until the tab's data has this peer's row with all 22 unread, so every text has
        // been counted.
        pumpUntil { tab()?.viewModel?.data?.value.orEmpty().any { it.id == peer && it.unreadCount == 22L } }
        val list = tab()!!.binding.refreshLayout.recyclerView
        // Measured and laid out by hand at 1080 by 1920, so the list has child rows to read.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val shown = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_last_message).text.toString() }
        // The shown texts go into the failure message, so a failed run prints which rows were
        // there.
        assertTrue(shown.toString(), "晴晴的旧消息22" in shown)
    }
}
