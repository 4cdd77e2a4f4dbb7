/*
 * Hashes a file's bytes with MD5, streaming them so a large file is never held in memory whole.
 */
package app.util

import java.io.File
import java.security.MessageDigest

object FileHashUtil {
    /** The file's MD5 as 32 lower-case hex digits. */
    @JvmStatic
    fun hash(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            // read returns -1 at end of file. Each chunk of up to 8192 bytes is fed in order, and
            // use closes the stream even on error.
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
