// Stands in for PersistentCookieJar (com.franmontiel:PersistentCookieJar, served by JitPack only):
// cookies kept in memory and in SharedPreferences, so a sign-in outlives the process.
package com.franmontiel.persistentcookiejar

import android.content.Context
import okhttp3.Cookie
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Takes a Context and builds its own memory map and SharedPreferences store. The library's
 * PersistentCookieJar is instead given a CookieCache and a CookiePersistor.
 */
class PersistentCookieJar(context: Context) : ClearableCookieJar {
    private val prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)
    private val cookies = LinkedHashMap<String, Cookie>()

    init {
        // each entry: key -> "url|Set-Cookie header"
        for ((key, value) in prefs.all) {
            val text = value as? String ?: continue
            val url = text.substringBefore('|').toHttpUrl()
            Cookie.parse(url, text.substringAfter('|'))?.let { cookies[key] = it }
        }
    }

    private fun key(c: Cookie) = (if (c.secure) "https" else "http") + "://" + c.domain + c.path + "|" + c.name

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val editor = prefs.edit()
        for (cookie in cookies) {
            val key = key(cookie)
            if (cookie.expiresAt < System.currentTimeMillis()) {
                this.cookies.remove(key)
                editor.remove(key)
            } else {
                this.cookies[key] = cookie
                if (cookie.persistent) editor.putString(key, "$url|$cookie") else editor.remove(key)
            }
        }
        editor.apply()
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        val expired = cookies.filterValues { it.expiresAt < now }.keys
        if (expired.isNotEmpty()) {
            val editor = prefs.edit()
            expired.forEach { cookies.remove(it); editor.remove(it) }
            editor.apply()
        }
        return cookies.values.filter { it.matches(url) }
    }

    @Synchronized
    override fun clearSession() {
        cookies.values.removeAll { !it.persistent }
    }

    @Synchronized
    override fun clear() {
        cookies.clear()
        prefs.edit().clear().apply()
    }
}
