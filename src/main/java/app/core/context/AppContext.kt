/*
 * Stores the Application in onCreate. Calling getContext before that throws, since the lateinit
 * field is still unset.
 */
package app.core.context

import android.app.Application
import android.content.Context

/**
 * The application base: holds the running Application for code that has no Context at hand.
 */
open class AppContext : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: AppContext

        @JvmStatic
        fun getContext(): Context = instance
    }
}
