/*
 * Turns relative image paths into absolute URLs using the CDN base from the app config.
 */
package app.util

import tech.telbebex.livechat.app.app.AppData

object ImageUrlUtils {
    /** A stored image path made a full URL on the app's CDN; full URLs stay as they are. */
    @JvmStatic
    fun resolve(url: String): String {
        if (url.isEmpty() || url.startsWith("http://") || url.startsWith("https://")) return url
        val cdn = AppData.appConfig?.cdn ?: ""
        // Slashes are trimmed on both sides so exactly one joins the parts: "cdn/" and "/a.png"
        // give "cdn/a.png". With no config the result is the path with a single leading slash.
        return cdn.trimEnd('/') + "/" + url.trimStart('/')
    }
}
