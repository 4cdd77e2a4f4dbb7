/*
 * Sets up Qiniu uploads so that every upload host the SDK chooses is replaced by one fixed
 * address. The first uploadImage wraps the SDK's callback-based put in a suspend call, returning
 * the key, or null on failure. The second fetches a new token first and wraps the result in a
 * Response. All callers in these files pass the shared uploadManager or their activity's manager.
 */
package app.money

import java.io.File
import java.util.UUID
import android.net.Uri
import com.qiniu.android.common.FixedZone
import com.qiniu.android.http.UrlConverter
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.Response

/**
 * Where the Qiniu uploads go: the setting "livechat.uploadUrl", by default the backend's
 * qiniu/upload (stubs/server). Every upload host the SDK picks is sent there.
 */
object QiniuServer : UrlConverter {
    /**
     * The system property is read on every call, so changing it affects the next upload. Otherwise
     * the address is built from ApiProvider.baseUrl.
     */
    val uploadUrl: String get() = System.getProperty("livechat.uploadUrl", ApiProvider.baseUrl + "qiniu/upload")

    /**
     * The incoming url is ignored; every host maps to uploadUrl.
     */
    override fun convert(url: String): String = uploadUrl

    /**
     * Built once, on first use, with zone2 and this converter. All later uploads reuse the same
     * manager.
     */
    val uploadManager by lazy { UploadManager(Configuration.Builder().zone(FixedZone.zone2).urlConverter(this).build()) }
}

/**
 * Uploads the cropped picture at uri through Qiniu with token; the file's key, or null when the
 * upload failed.
 */
suspend fun uploadImage(uploadManager: UploadManager, uri: Uri, token: String): String? = suspendCancellableCoroutine { cont ->
    val key = "image/${UUID.randomUUID()}.jpg"
    // uri.path is used as a file path, so the uri must point at a local file. The completion
    // handler resumes the coroutine once, with the random key on success or null otherwise.
    uploadManager.put(File(uri.path!!), key, token, { _, info, _ -> cont.resume(if (info.isOK) key else null) },
        UploadOptions(emptyMap(), null, false, null, null))
}

/** The picked picture at path uploaded with a new token: its key, or why it was not uploaded. */
suspend fun uploadImage(path: String): Response<String> {
    val token = ApiProvider.userApi.getUploadToken()
    // A failed token response is returned unchanged, so the caller sees the server's own failure.
    if (!token.isSuccess) return token
    val key = uploadImage(QiniuServer.uploadManager, Uri.fromFile(File(path)), token.data!!)
    // A failed upload becomes a Response with code 1.
    return if (key == null) Response(message = "图片上传失败", code = 1) else Response.data(key)
}
