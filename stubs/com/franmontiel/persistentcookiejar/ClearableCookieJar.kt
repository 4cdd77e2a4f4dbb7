// Stands in for PersistentCookieJar (com.franmontiel:PersistentCookieJar, served by JitPack only):
// an OkHttp CookieJar that can be cleared.
package com.franmontiel.persistentcookiejar

import okhttp3.CookieJar

interface ClearableCookieJar : CookieJar {
    /** Forgets the cookies that last only for this session (no expiry). */
    fun clearSession()

    /** Forgets every cookie, in memory and on disk. */
    fun clear()
}
