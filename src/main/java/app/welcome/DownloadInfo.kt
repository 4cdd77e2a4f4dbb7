/*
 * Holds the shared progress of one upgrade download. status starts at 0, and the fraction done is
 * downloaded divided by total.
 */
package app.welcome

import java.io.File

/**
 * The progress of the upgrade download: bytes downloaded of total; status 1 when done (file holds
 * the APK), 2 when it failed.
 */
class DownloadInfo(@JvmField val total: Long) {
    @JvmField
    var downloaded = 0L

    var status = 0

    var file: File? = null
}
