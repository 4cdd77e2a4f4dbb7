/*
 * Decodes an image file twice, first for its size only and then at a power-of-two sample size, and
 * writes the smaller bitmap as a JPEG at quality 85 to a new timestamped file in the app's cache
 * directory.
 */
package tech.telbebex.livechat.app.util

import java.io.File
import java.io.FileOutputStream
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.core.context.AppContext

object ImageUtils {
    /**
     * The picture at path scaled down to fit maxWidth x maxHeight, as a JPEG in the cache; null
     * when it can't be read.
     */
    fun compressImage(path: String, maxWidth: Int, maxHeight: Int): File? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        // A file that is not a decodable image gives no positive size, so nothing is decoded or
        // written.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sample = 1
        // The sample doubles while half the sampled size still reaches the limit on either side.
        // For example, 4000x3000 with a 1000x1000 limit stops at 4 and decodes to 1000x750.
        while (bounds.outWidth / (sample * 2) >= maxWidth || bounds.outHeight / (sample * 2) >= maxHeight) sample *= 2
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample }) ?: return null
        val file = File(AppContext.getContext().cacheDir, "compressed_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }
        return file
    }
}
