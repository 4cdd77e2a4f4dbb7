/*
 * Device helpers for the cache and settings screens. Cache size is the sum of recursive walks over
 * the internal and external cache directories, formatted in 1024-based units. Permission settings
 * are opened by trying brand-specific activities in order through tryStartActivity. When every
 * attempt fails or the brand is unrecognised, it falls back to the app's details page through
 * openAppSettings.
 */
package app.welcome

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import app.logging.Logger
import java.io.File
import java.math.BigDecimal
import java.util.Locale

// 递归删除目录下的文件
fun deleteRecursively(directory: File?) {
    if (directory == null) return
    // Plain files passed in are left untouched. Only files inside are deleted, so the directory
    // and its subdirectories remain as empty folders.
    if (!directory.isDirectory) return
    directory.listFiles()?.forEach {
        if (it.isDirectory) {
            deleteRecursively(it)
        } else {
            it.delete()
        }
    }
}

// 递归计算文件目录大小
fun getDirSize(dir: File?): Long {
    var dirSize = 0L
    // A null dir or a failed listing makes the elvis branch return 0.
    dir?.listFiles()?.forEach {
        dirSize += if (it.isDirectory) getDirSize(it) else it.length()
    } ?: return dirSize
    return dirSize
}

// 返回App缓存大小
fun getCacheSize(context: Context): String {
    var dataSize: Long = 0
    dataSize += getDirSize(context.cacheDir)
    dataSize += getDirSize(context.externalCacheDir)
    return dataSize.let {
        val kb = it / 1024.0
        // Example: 512 bytes gives kb 0.5 and prints "512 Byte"; 1536 bytes gives 1.5 and prints
        // 1.50KB.
        if (kb < 1) return "%d Byte".format(Locale.CHINA, it)
        val mb = kb / 1024
        if (mb < 1) return BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB"
        val gb = mb / 1024
        if (gb < 1) return BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB"
        val tb = gb / 1024
        return if (tb < 1) BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP)
            .toPlainString() + "GB" else BigDecimal(
            tb
        ).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB"
    }
}

// 打开当前APP的设置页面
fun openAppSettings(context: Context) {
    context.startActivity(Intent().apply {
        // The new-task flag is set so callers can pass any context.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        data = Uri.fromParts("package", context.packageName, null)
    })
}

fun openPermissionSettings(context: Context) {
    // A null brand becomes the empty string and falls to the default branch.
    when(Build.BRAND?.lowercase(Locale.getDefault()) ?: "") {
        "huawei" -> {
            val intent = Intent().apply {
                component = ComponentName(
                    "com.huawei.systemmanager",
                    "com.huawei.permissionmanager.ui.MainActivity"
                )
            }
            if (tryStartActivity(context, intent)) return
            Logger.logVerbose("打开华为权限设置失败，打开默认的权限设置")
            openAppSettings(context)
        }
        "xiaomi" -> {
            val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
            intent.apply {
                component = ComponentName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.permissions.PermissionsEditorActivity"
                )
                putExtra("extra_pkgname", context.packageName)
            }
            if (tryStartActivity(context, intent)) return

            // The same intent is reused, keeping its action and extra, and only the component is
            // swapped for the second attempt.
            intent.component = ComponentName(
                "com.miui.securitycenter",
                "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
            )
            if (tryStartActivity(context, intent)) return

            Logger.logVerbose("打开小米权限设置失败，打开默认的权限设置")
            openAppSettings(context)
        }
        "oppo" -> {
            val intent = Intent()
            intent.component = ComponentName(
                "com.coloros.safecenter",
                "com.coloros.privacypermissionsentry.PermissionTopActivity"
            )
            if (tryStartActivity(context, intent)) return
            intent.component = ComponentName(
                "com.color.safecenter",
                "com.color.safecenter.permission.PermissionTopActivity"
            )
            if (tryStartActivity(context, intent)) return

            // This branch logs nothing before falling back.
            openAppSettings(context)
        }
        "meizu" -> {
            val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
            intent.apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                putExtra("packageName", context.packageName)
            }
            try {
                // startActivity is called directly here, so no new-task flag is added, unlike in
                // tryStartActivity.
                context.startActivity(intent)
            } catch (e: Exception) {
                Logger.logError(e, "打开魅族权限设置失败，打开默认的权限设置")
                openAppSettings(context)
            }
        }
        else -> openAppSettings(context)
    }
}

fun tryStartActivity(context: Context, intent: Intent): Boolean {
    try {
        // Adding the flag mutates the caller's intent. Any exception, such as a missing activity,
        // is swallowed and yields false.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        return true
    } catch (e: Exception) {

    }
    return false
}
