package app.money

import java.net.InetAddress
import com.qiniu.android.http.Dns
import com.qiniu.android.http.UrlConverter
import okhttp3.HttpUrl.Companion.toHttpUrl
import tech.telbebex.livechat.app.api.ApiProvider

/**
 * Where the Qiniu uploads go: the setting "livechat.uploadUrl", by default the backend's
 * qiniu/upload (stubs/server). Every upload host the SDK picks is sent there.
 */
object QiniuServer : UrlConverter, Dns {
    val uploadUrl: String get() = System.getProperty("livechat.uploadUrl", ApiProvider.baseUrl + "qiniu/upload")

    override fun convert(url: String): String = uploadUrl

    override fun lookup(hostname: String): List<InetAddress> = InetAddress.getAllByName(uploadUrl.toHttpUrl().host).toList()
}
