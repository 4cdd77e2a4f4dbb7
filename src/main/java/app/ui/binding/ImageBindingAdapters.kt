/*
 * Image loading for the binding adapters. loadImage shows the placeholder, records the view's
 * latest URL in a shared weak map, and fetches that URL with one shared OkHttp client. Back on the
 * main thread, it sets the bitmap only if that URL is still the view's latest. The avatar adapters
 * feed it a user's avatar and the photo placeholder, and a null user yields the placeholder alone.
 */
package app.ui.binding

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import app.user.UserSummary
import app.util.ImageUrlUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.chat.ChatUser
import java.io.IOException
import java.util.WeakHashMap

/**
 * The image binding adapters: a view shows its placeholder at once and the image at the URL once
 * it has loaded; a view bound again meanwhile keeps only its latest URL's image.
 */
object ImageBindingAdapters {
    private val client = OkHttpClient()
    private val main = Handler(Looper.getMainLooper())
    /**
     * Weak keys let a discarded view drop out of the map. Every access is synchronized because
     * WeakHashMap is not thread-safe and responses arrive off the main thread.
     */
    private val urls = WeakHashMap<ImageView, String>()

    @JvmStatic
    fun loadImage(view: ImageView, url: String?, placeholder: Drawable?) {
        view.setImageDrawable(placeholder)
        val httpUrl = url?.let { ImageUrlUtils.resolve(it).toHttpUrlOrNull() }
        synchronized(urls) { if (httpUrl == null) urls.remove(view) else urls[view] = httpUrl.toString() }
        // A null or unparseable URL has already removed the view's entry above, so a response
        // still in flight for an earlier URL is dropped. For example, binding A and then null
        // means A's bitmap never replaces the placeholder.
        if (httpUrl == null) return
        client.newCall(Request.Builder().url(httpUrl).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {}

            override fun onResponse(call: Call, response: Response) {
                // A non-success status, or a body that does not decode, yields null and ends here;
                // use closes the response in either case.
                val bitmap = response.use { if (it.isSuccessful) BitmapFactory.decodeStream(it.body!!.byteStream()) else null } ?: return
                main.post {
                    if (synchronized(urls) { urls[view] } == httpUrl.toString()) view.setImageBitmap(bitmap)
                }
            }
        })
    }
}

/** The avatar binding adapters: a user's avatar image, the photo placeholder until it loads. */
object AvatarBindingAdapters {
    @JvmStatic
    fun setAvatar(view: ImageView, user: UserSummary?) =
        ImageBindingAdapters.loadImage(view, user?.avatar(), view.context.getDrawable(R.drawable.ic_photo_placeholder))

    @JvmStatic
    fun setAvatar(view: ImageView, user: ChatUser?) =
        ImageBindingAdapters.loadImage(view, user?.avatar, view.context.getDrawable(R.drawable.ic_photo_placeholder))
}
