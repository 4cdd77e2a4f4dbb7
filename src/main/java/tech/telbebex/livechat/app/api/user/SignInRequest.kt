/*
 * Carries sign-in input: a numeric type defaulting to 1, credentials, optional device and location
 * details, a push channel id, and optional WeChat or QQ user objects.
 */
package tech.telbebex.livechat.app.api.user

import tech.telbebex.livechat.app.api.QQUser
import tech.telbebex.livechat.app.api.other.DeviceInfo
import tech.telbebex.livechat.app.api.other.LocationInfo
import tech.telbebex.livechat.app.api.wechat.UserInfo

data class SignInRequest(
    var type: Int = 1,
    var username: String = "",
    var password: String = "",
    var deviceInfo: DeviceInfo? = null,
    var locationInfo: LocationInfo? = null,
    var baiduPushChannelId: String = "",
    var weChatUser: UserInfo? = null,
    var qqUser: QQUser? = null
)
