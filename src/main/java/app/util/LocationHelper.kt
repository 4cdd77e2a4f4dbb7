/*
 * Creates a new Baidu LocationClient on each call, with the given listener registered. It uses the
 * application context so the client holds no activity; starting, stopping and releasing it are up
 * to the caller.
 */
package app.util

import android.content.Context
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.LocationClient

/**
 * A Baidu location client reporting its fixes to listener; start() asks for them.
 */
object LocationHelper {
    @JvmStatic
    fun createClient(context: Context, listener: BDAbstractLocationListener): LocationClient =
        LocationClient(context.applicationContext).apply { registerLocationListener(listener) }
}
