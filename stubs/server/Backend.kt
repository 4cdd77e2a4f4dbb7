// Stands in for the app's backend (not available): an in-memory HTTP server on this machine
// (okhttp mockwebserver) answering the app's "module/method" POSTs in its Response/PageResponse
// JSON, with real state and rules in Store, and a WebSocket upgrade at /ws.
package server

import java.util.UUID
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.user.User

/** A refused request: the reply carries code and message. */
class ApiError(val code: Int, message: String) : RuntimeException(message)

/** One request as a route sees it: its JSON body, and the session's user if signed in. */
class Call(val backend: Backend, val request: RecordedRequest, val body: JsonObject) {
    val store: Store get() = backend.store

    /** The blm_token session cookie, if any. */
    val token: String? = request.getHeader("Cookie")?.split(';')?.map { it.trim() }
        ?.firstOrNull { it.startsWith("blm_token=") }?.substringAfter('=')

    val user: User? get() = token?.let { store.sessions[it] }?.let { store.users[it] }

    /** The signed-in user, or the request is refused with code 401. */
    fun requireUser(): User = user ?: throw ApiError(401, "请先登录")

    fun <T> body(type: Class<T>): T = backend.gson.fromJson(body, type)

    /** Cookies set on the reply, as Set-Cookie header values. */
    val setCookies = ArrayList<String>()
}

typealias Route = Call.() -> Response<*>

class Backend {
    val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.SSS").serializeNulls().create()
    val store = Store()
    val routes = HashMap<String, Route>()

    /** Paths answered from the raw request, not as the app's Response JSON (a config page, a download, the Qiniu upload). */
    val pages = HashMap<String, (RecordedRequest) -> MockResponse>()

    /**
     * The WebSocket endpoint ("ws?blmToken=…"): given the upgrade request, answers with
     * MockResponse().withWebSocketUpgrade(listener). Set by the chat area.
     */
    var webSocket: ((RecordedRequest) -> MockResponse)? = null

    private val server = MockWebServer()

    /** The base URL the app's ApiProvider.baseUrl points at, e.g. http://127.0.0.1:port/ */
    lateinit var url: String
        private set

    init {
        // one line per area: each file adds its routes (and hooks) to this backend
        userRoutes()
        otherRoutes()
        liverRoutes()
        socialRoutes()
        callRoutes()
        chatRoutes()
        startRoutes()
        chatUiRoutes()
        moneyRoutes()
        homeRoutes()
        meRoutes()
        dynamicRoutes()
    }

    fun route(path: String, route: Route) {
        routes[path] = route
    }

    fun start(): Backend {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        url = server.url("/").toString()
        store.appConfig = store.appConfig.copy(cdn = url + "cdn/")   // uploaded files are served back under cdn/
        return this
    }

    fun shutdown() = server.shutdown()

    private fun handle(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath.trimStart('/')
        if (path == "ws") {
            return webSocket?.invoke(request) ?: MockResponse().setResponseCode(404)
        }
        pages[path]?.let { return it(request) }
        if (path.startsWith("cdn/")) {
            // an uploaded file; a key with no upload (the seeded images) answers the placeholder
            val file = synchronized(store) { store.money.uploads[path.removePrefix("cdn/")] } ?: PLACEHOLDER
            return MockResponse().setBody(okio.Buffer().write(file))
        }
        val route = routes[path] ?: return MockResponse().setResponseCode(404)
        val text = request.body.readUtf8()
        val body = if (text.isBlank()) JsonObject() else gson.fromJson(text, JsonObject::class.java) ?: JsonObject()
        val call = Call(this, request, body)
        val reply: Response<*> = try {
            synchronized(store) { route(call) }
        } catch (e: ApiError) {
            Response<Any>(code = e.code, message = e.message ?: "")
        }
        val response = MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
            .setBody(gson.toJson(reply))
        call.setCookies.forEach { response.addHeader("Set-Cookie", it) }
        return response
    }

    companion object {
        /** A 16 x 16 plain grey PNG. */
        private val PLACEHOLDER = java.util.Base64.getDecoder()
            .decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAAAAAA6mKC9AAAAD0lEQVR42mM4gwYYRrYAAGdkzAGBXV3fAAAAAElFTkSuQmCC")

        fun newToken(): String = UUID.randomUUID().toString().replace("-", "")
    }
}
