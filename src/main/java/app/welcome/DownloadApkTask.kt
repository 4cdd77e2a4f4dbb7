/*
 * Downloads an APK over HTTP into the external cache directory and reports the result by posting a
 * DownloadInfo to the view model's upgradeResult. Calling the object runs the whole transfer on
 * the caller's thread, because execute() blocks until the response arrives. A non-200 code, a
 * missing body or any thrown error each posts a new DownloadInfo(0) with status 2. Otherwise a
 * single instance is created with the body's length, posted again after every chunk, and posted
 * last with status 1 and the file.
 */
package app.welcome

import app.core.context.AppContext
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import app.logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request

class DownloadApkTask(
    private val viewModel: WelcomeViewModel,
    private val downloadUrl: String
) {

    operator fun invoke() {
        try {
            // The millisecond timestamp gives each download a different file name from earlier
            // ones.
            val file = File(AppContext.getContext().externalCacheDir.toString() + '/' + System.currentTimeMillis() + ".apk")
            val client = OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build()
            val request = Request.Builder().url(downloadUrl).get().build()
            val response = client.newCall(request).execute()
            if (response.code != 200) {
                Logger.logDebug("下载app失败, code:%d", response.code)
                val downloadInfo = DownloadInfo(0)
                downloadInfo.status = 2
                viewModel.upgradeResult.postValue(downloadInfo)
                return
            }
            val body = response.body
            if (body == null) {
                Logger.logDebug("下载app失败, body 缺失")
                val downloadInfo = DownloadInfo(0)
                downloadInfo.status = 2
                viewModel.upgradeResult.postValue(downloadInfo)
                return
            }
            // OkHttp reports -1 when the length is unknown, so observers can then see a total
            // below downloaded.
            val downloadInfo = DownloadInfo(body.contentLength())
            viewModel.upgradeResult.postValue(downloadInfo)
            val bytes = ByteArray(4096)
            val inputStream = body.source().inputStream()
            val outputStream = BufferedOutputStream(FileOutputStream(file))
            var n = inputStream.read(bytes)
            while (n != -1) {
                outputStream.write(bytes, 0, n)
                downloadInfo.downloaded += n
                viewModel.upgradeResult.postValue(downloadInfo)
                n = inputStream.read(bytes)
            }
            outputStream.flush()
            outputStream.close()
            downloadInfo.status = 1
            downloadInfo.file = file
            viewModel.upgradeResult.postValue(downloadInfo)
        } catch (throwable: Throwable) {
            Logger.logError(throwable, "下载app异常, downloadUrl: $downloadUrl")
            val downloadInfo = DownloadInfo(0)
            downloadInfo.status = 2
            viewModel.upgradeResult.postValue(downloadInfo)
        }
    }
}
