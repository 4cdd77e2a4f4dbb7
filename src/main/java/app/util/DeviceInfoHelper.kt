/*
 * Builds a DeviceInfo from the Build constants and the secure settings, reading them again on each
 * call.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import tech.telbebex.livechat.app.api.other.DeviceInfo

/**
 * The phone a sign-in comes from: model, brand, Android version and the device's id.
 */
object DeviceInfoHelper {
    /**
     * A null ANDROID_ID becomes an empty string.
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun collect(context: Context): DeviceInfo = DeviceInfo(
        Build.MODEL, Build.BRAND, Build.VERSION.RELEASE,
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    )
}
