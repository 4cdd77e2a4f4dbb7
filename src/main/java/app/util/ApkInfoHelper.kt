/*
 * Reads build-channel settings from the running package's manifest meta-data into an immutable
 * ApkInfo value.
 */
package app.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * The channel this build was packed for: a vest ("majia") build, the inviter it carries, the app
 * store it is published in.
 */
data class ApkInfo(val majia: Boolean = false, val inviteUid: String? = null, val appStore: String? = null)

object ApkInfoHelper {
    /** Read from the manifest's application meta-data "majia", "inviteUid" and "appStore". */
    @JvmStatic
    fun getApkInfo(context: Context): ApkInfo {
        // With no meta-data block at all the defaults apply: not a vest build, with no inviter and
        // no store.
        val meta = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
            ?: return ApkInfo()
        // get plus toString also keeps values the manifest typed as numbers, e.g. an inviteUid of
        // 123 becomes "123". A missing majia reads as false.
        return ApkInfo(meta.getBoolean("majia"), meta.get("inviteUid")?.toString(), meta.get("appStore")?.toString())
    }
}
