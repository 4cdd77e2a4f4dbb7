package app.welcome

import app.core.context.AppContext
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import tech.telbebex.livechat.app.other.WelcomeViewModel

class DownloadApkTask(
    private val viewModel: WelcomeViewModel,
    private val downloadUrl: String
) {

    operator fun invoke() {
        try {
            val file = File(AppContext.getContext().externalCacheDir.toString() + '/' + System.currentTimeMillis() + ".apk")
            val client = m.f0(m.f0.a().a(20, TimeUnit.SECONDS).e(20, TimeUnit.SECONDS))
            val request = m.h0.a().i(downloadUrl).b().a()
            val response = client.a(request).w()
            if (response.e != 200) {
                r.a.a.c("下载app失败, code:%d", response.e)
                val downloadInfo = DownloadInfo(0)
                downloadInfo.status = 2
                viewModel.upgradeResult.j(downloadInfo)
                return
            }
            val body = response.h
            if (body == null) {
                r.a.a.c("下载app失败, body 缺失")
                val downloadInfo = DownloadInfo(0)
                downloadInfo.status = 2
                viewModel.upgradeResult.j(downloadInfo)
                return
            }
            val downloadInfo = DownloadInfo(body.e())
            viewModel.upgradeResult.j(downloadInfo)
            val bytes = ByteArray(4096)
            val inputStream = body.h().V()
            val outputStream = BufferedOutputStream(FileOutputStream(file))
            var n = inputStream.read(bytes)
            while (n != -1) {
                outputStream.write(bytes, 0, n)
                downloadInfo.downloadedSize += n
                viewModel.upgradeResult.j(downloadInfo)
                n = inputStream.read(bytes)
            }
            outputStream.flush()
            outputStream.close()
            downloadInfo.status = 1
            downloadInfo.file = file
            viewModel.upgradeResult.j(downloadInfo)
        } catch (throwable: Throwable) {
            r.a.a.e(throwable, "下载app异常, downloadUrl: $downloadUrl")
            val downloadInfo = DownloadInfo(0)
            downloadInfo.status = 2
            viewModel.upgradeResult.j(downloadInfo)
        }
    }
}
