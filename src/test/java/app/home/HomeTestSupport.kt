/*
 * Shared helpers for the home and user-home tests. start points ApiProvider at a fresh Backend,
 * signIn replaces any earlier session and fills AppData, and waitUntil polls while pumping the
 * main looper. signIn must follow start.
 */
package app.home

import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import server.Backend
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.user.SignInRequest
import tech.telbebex.livechat.app.app.AppData

/** The backend in-process, a signed-in account, and the main looper pumped until a condition holds. */
object HomeTestSupport {
    fun start(): Backend = Backend().start().also { ApiProvider.baseUrl = it.url }

    fun signIn(phone: String) = runBlocking {
        // Clearing cookies first drops the previous account's session, so one test can sign in
        // several accounts in turn.
        ApiProvider.clearCookies()
        AppData.currentUser = ApiProvider.userApi.signIn(SignInRequest(1, phone, "123456")).data!!
        // Both AppData fields are set before any activity is built.
        AppData.appConfig = ApiProvider.otherApi.getAppConfig().data!!
    }

    fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
