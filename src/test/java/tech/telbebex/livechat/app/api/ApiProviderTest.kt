/*
 * Exercises ApiProvider's real services end to end against a Backend: cookie sessions, password
 * reset and change, paged liver queries, a paid reveal and the event posted when a call fails. The
 * backend is started in a field initializer, so JUnit's new instance per test gives each test its
 * own server. Before points ApiProvider at that server and clears the shared cookie jar.
 */
package tech.telbebex.livechat.app.api

import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Backend

import tech.telbebex.livechat.app.api.liver.LiverQuery
import tech.telbebex.livechat.app.api.social.LookWechatRequest
import tech.telbebex.livechat.app.api.user.GetHomeDataRequest
import tech.telbebex.livechat.app.api.user.GetRequest
import tech.telbebex.livechat.app.api.user.ResetPasswordRequest
import tech.telbebex.livechat.app.api.user.SignInRequest
import tech.telbebex.livechat.app.api.user.UpdatePasswordRequest

@RunWith(RobolectricTestRunner::class)
class ApiProviderTest {
    private val backend = Backend().start()

    @Before
    fun pointAtBackend() {
        ApiProvider.baseUrl = backend.url
        ApiProvider.clearCookies()
    }

    @After
    fun stop() = backend.shutdown()

    /**
     * Signs in by phone and password with type 1; the session cookie lands in the shared jar only
     * when the password matches.
     */
    private fun signIn(phone: String, password: String) = runBlocking {
        ApiProvider.userApi.signIn(SignInRequest(1, phone, password))
    }

    @Test
    fun signInChecksThePasswordAndItsSessionReachesLaterCalls() = runBlocking {
        // Without a session the call still returns normally, with 401 as the body's code.
        assertEquals(401, ApiProvider.userApi.get(GetRequest()).code)

        val refused = signIn("13800000001", "654321")
        assertFalse(refused.isSuccess)
        assertEquals("手机号或密码错误", refused.message)
        // A refused sign-in must leave the cookie jar empty.
        assertTrue(ApiProvider.cookieJar.loadForRequest(backend.url.toHttpUrl()).isEmpty())

        val user = signIn("13800000001", "123456").data!!
        assertEquals("阿明", user.nickname)
        assertEquals("blm_token", ApiProvider.cookieJar.loadForRequest(backend.url.toHttpUrl()).single().name)
        val current = ApiProvider.userApi.get(GetRequest())
        assertTrue(current.isSuccess)
        assertEquals(user.id, current.data!!.id)

        // Clearing the cookies alone is enough to lose the session.
        ApiProvider.clearCookies()
        assertEquals(401, ApiProvider.userApi.get(GetRequest()).code)
    }

    @Test
    fun passwordsAreResetWithTheSmsCodeAndChangedWithTheCurrentOne() = runBlocking {
        // The reset needs the code the store issued: a wrong one fails, and after the right one
        // only the new password signs in.
        val code = backend.store.sendSmsCode("13800000002")
        val api = ApiProvider.userApi
        assertFalse(api.resetPassword(ResetPasswordRequest("13800000002", "000000x", "abcdef", "abcdef")).isSuccess)
        assertTrue(api.resetPassword(ResetPasswordRequest("13800000002", code, "abcdef", "abcdef")).isSuccess)
        assertFalse(signIn("13800000002", "123456").isSuccess)
        assertTrue(signIn("13800000002", "abcdef").isSuccess)

        // updatePassword relies on the session from the sign-in just above and rejects a wrong
        // current password.
        assertEquals("当前密码错误", api.updatePassword(UpdatePasswordRequest("123456", "ghijkl", "ghijkl")).message)
        assertTrue(api.updatePassword(UpdatePasswordRequest("abcdef", "ghijkl", "ghijkl")).isSuccess)
        assertTrue(signIn("13800000002", "ghijkl").isSuccess)
    }

    @Test
    fun liversArePagedByQueryType() = runBlocking {
        // With page size 2, page 1 returns two livers and more remain, while page 3 returns only
        // the fifth, so hasNext is false.
        val request = PageRequest(LiverQuery(LiverQuery.TYPE_RECENT), 1, 2)
        val first = ApiProvider.liverApi.queryLivers(request)
        assertEquals(listOf("小雨", "晴晴"), first.data!!.map { it.nickname })
        assertTrue(first.hasNext)
        request.page = 3
        val last = ApiProvider.liverApi.queryLivers(request)
        assertEquals(listOf("甜甜"), last.data!!.map { it.nickname })
        assertFalse(last.hasNext)

        // Nearby results depend on the signed-in user, so the sign-in comes first.
        signIn("13800000001", "123456")
        val nearby = ApiProvider.liverApi.queryLivers(PageRequest(LiverQuery(LiverQuery.TYPE_NEARBY)))
        assertEquals(listOf("小雨", "安安"), nearby.data!!.map { it.nickname })
    }

    @Test
    fun theWechatIdIsRevealedForCoinsAndRefusedWithoutEnough() = runBlocking {
        signIn("13800000001", "123456")
        val livers = ApiProvider.liverApi.queryLivers(PageRequest(LiverQuery(LiverQuery.TYPE_RECENT))).data!!
        val home = ApiProvider.userApi.getHomeData(GetHomeDataRequest(livers[0].id))
        // The contact id stays hidden in the home data until it has been paid for.
        assertNull(home.data!!.user.wechatId)

        val paid = ApiProvider.socialApi.lookWechatId(LookWechatRequest(livers[0].id))
        assertEquals("wx_liver0", paid.data)
        // The reveal charges 52000 of the user's 60000 coins, leaving 8000. That is too little for
        // the second liver, so that refusal returns code 2, no data and an unchanged balance.
        assertEquals(60000 - 52000, ApiProvider.userApi.get(GetRequest()).data!!.buyCoin)
        // paid once, shown again for free
        assertEquals("wx_liver0", ApiProvider.socialApi.lookWechatId(LookWechatRequest(livers[0].id)).data)

        val refused = ApiProvider.socialApi.lookWechatId(LookWechatRequest(livers[1].id))
        assertEquals(2, refused.code)
        assertNull(refused.data)
        assertEquals(8000, ApiProvider.userApi.get(GetRequest()).data!!.buyCoin)
    }

    /**
     * Collects every ApiExceptionEvent posted on the default EventBus while registered.
     */
    class Listener {
        val events = ArrayList<ApiExceptionEvent>()

        @Subscribe
        fun onEvent(event: ApiExceptionEvent) {
            events.add(event)
        }
    }

    @Test
    fun aFailingCallPostsApiExceptionEvent() {
        val listener = Listener()
        EventBus.getDefault().register(listener)
        try {
            // Shutting the backend down makes the connection fail. The call must throw IOException
            // after posting exactly one event, which the catch checks.
            backend.shutdown()
            runBlocking { ApiProvider.otherApi.getAppConfig() }
            fail("the call should fail")
        } catch (e: IOException) {
            assertEquals(1, listener.events.size)
        } finally {
            EventBus.getDefault().unregister(listener)
        }
    }
}
