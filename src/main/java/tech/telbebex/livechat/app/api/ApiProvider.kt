/*
 * Builds the app's Retrofit API objects. One lazily built OkHttpClient holds the persistent cookie
 * jar, a DNS lookup capped at 5 seconds, and an interceptor that posts ApiExceptionEvent on
 * failures. A cached Retrofit is built on first use from baseUrl and dropped when baseUrl changes.
 */
package tech.telbebex.livechat.app.api

import java.io.IOException
import java.util.concurrent.TimeUnit
import com.franmontiel.persistentcookiejar.ClearableCookieJar
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.core.context.AppContext
import app.util.ContentEncoder
import tech.telbebex.livechat.app.api.call.CallApi
import tech.telbebex.livechat.app.api.chat.ChatApi
import tech.telbebex.livechat.app.api.liver.LiverApi
import tech.telbebex.livechat.app.api.other.OtherApi
import tech.telbebex.livechat.app.api.social.SocialApi
import tech.telbebex.livechat.app.api.user.UserApi

/**
 * The backend's Retrofit interfaces over one OkHttpClient that keeps the session cookie.
 * baseUrl starts from the system property "livechat.baseUrl" (the in-memory backend on this
 * machine, stubs/server); changing it rebuilds the interfaces.
 */
object ApiProvider {
    @JvmStatic
    var baseUrl: String = System.getProperty("livechat.baseUrl", "http://127.0.0.1:8080/")
        set(value) {
            field = if (value.endsWith("/")) value else "$value/"
            // Dropping it makes the next create() rebuild Retrofit with the new address; proxies
            // obtained earlier keep the old one.
            retrofit = null
        }

    @JvmStatic
    val cookieJar: ClearableCookieJar by lazy {
        PersistentCookieJar(AppContext.getContext())
    }

    @JvmStatic
    fun clearCookies() = cookieJar.clear()

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .cookieJar(cookieJar)
            .dns(XDns(5))
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                try {
                    chain.proceed(chain.request()).also {
                        // A non-2xx reply is still returned to Retrofit, and the event is posted
                        // on top.
                        if (!it.isSuccessful) EventBus.getDefault().post(ApiExceptionEvent(IOException("HTTP ${it.code}")))
                    }
                } catch (e: IOException) {
                    // a call cancelled with its coroutine is no failure
                    if (!chain.call().isCanceled()) EventBus.getDefault().post(ApiExceptionEvent(e))
                    // The exception is rethrown so the call still fails for its caller after the
                    // event.
                    throw e
                }
            }
            .build()
    }

    private var retrofit: Retrofit? = null

    private fun <T> create(api: Class<T>): T {
        // Retrofit is built once and reused until baseUrl changes.
        val current = retrofit ?: Retrofit.Builder().baseUrl(baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create(ContentEncoder.gson)).build().also { retrofit = it }
        return current.create(api)
    }

    @JvmStatic
    val userApi: UserApi get() = create(UserApi::class.java)

    @JvmStatic
    val liverApi: LiverApi get() = create(LiverApi::class.java)

    @JvmStatic
    val chatApi: ChatApi get() = create(ChatApi::class.java)

    @JvmStatic
    val callApi: CallApi get() = create(CallApi::class.java)

    @JvmStatic
    val socialApi: SocialApi get() = create(SocialApi::class.java)

    val otherApi: OtherApi
        /**
         * The Kotlin getter gets another JVM name so that Java's static getOtherApi() below
         * doesn't clash with it.
         */
        @JvmName("otherApiProperty") get() = create(OtherApi::class.java)

    @JvmStatic
    fun getOtherApi(): OtherApi = otherApi
}
