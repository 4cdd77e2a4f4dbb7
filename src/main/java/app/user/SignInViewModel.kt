/*
 * Signs a user in by phone and verify code, by a WeChat code, or by QQ authorisation. signIn
 * builds one request whose type starts at 1 and is changed when a third-party identity is set. A
 * success stores the current user, then afterSignIn fetches beauty settings before posting
 * protocol code 1 to result. A failed third-party sign-in opens sign-up instead. QQ authorisation
 * arrives as an event bus event and leads to a user-info request through QqUserInfoListener, so
 * onCreated must run before any event is handled.
 */
package app.user

import com.tencent.tauth.Tencent
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.ActivityLauncher
import app.core.context.AppContext
import app.base.BaseViewModel
import app.event.QqAuthEvent
import app.logging.Logger
import tech.telbebex.livechat.app.api.ApiProvider
import tech.telbebex.livechat.app.api.QQUser
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.other.BeautySetting
import tech.telbebex.livechat.app.api.other.BeautyShape
import tech.telbebex.livechat.app.api.other.BeautySkin
import tech.telbebex.livechat.app.api.other.DeviceInfo
import tech.telbebex.livechat.app.api.other.LocationInfo
import tech.telbebex.livechat.app.api.user.SignInRequest
import tech.telbebex.livechat.app.api.wechat.UserInfo
import tech.telbebex.livechat.app.app.AppData

class SignInViewModel : BaseViewModel() {

    var wechatUserInfo: UserInfo? = null
    var qqUser: QQUser? = null

    lateinit var tencent: Tencent

    var phone = ""
    var verifyCode = ""
    var deviceInfo = DeviceInfo()
    var locationInfo = LocationInfo()

    override fun onCreated() {
        registerEventBus = true
        super.onCreated()
        // tencent is lateinit, so onEvent would throw if an event arrived before this line. The !!
        // throws if appConfig is null.
        tencent = AppData.appConfig!!.createTencent()
    }

    suspend fun afterSignIn() {
        // Wait for the beauty settings before reporting the sign-in result
        coroutineScope {
            // The async block is awaited at once, so this is a sequential wait on the beauty
            // request.
            async {
                val response = ApiProvider.otherApi.getBeautySetting()
                Logger.logVerbose("获取美颜配置完成")
                // A failed request leaves AppData.beautySetting unchanged. A success with a null
                // body stores default skin and shape settings.
                if (response.isSuccess) {
                    if (response.data != null) {
                        AppData.beautySetting = response.data
                    } else {
                        AppData.beautySetting = BeautySetting(BeautySkin(), BeautyShape())
                    }
                }
            }.await()
        }
        // This is reached only after the beauty request returns. An exception from that request
        // skips it.
        result.value = Response.protocol<Any>(1)
    }

    fun signIn() {
        val request = SignInRequest(
            1,
            phone, verifyCode, deviceInfo, locationInfo, AppData.baiduPushChannelId, wechatUserInfo, qqUser
        )
        // QQ is checked first, so the type is 2 when both identities are set. Example: qqUser and
        // wechatUserInfo both non-null gives type 2, and neither gives type 1.
        if (qqUser != null) {
            request.type = 2
        } else if (wechatUserInfo != null) {
            request.type = 3
        }

        launch {
            val response = ApiProvider.userApi.signIn(request)
            if (response.isSuccess) {
                // The !! throws if a successful response has no data.
                AppData.currentUser = response.data!!
                afterSignIn()
                response
            } else {
                // A failed third-party sign-in opens sign-up and yields an empty Response instead
                // of the failed one. A failed phone sign-in yields the response unchanged.
                if (wechatUserInfo != null || qqUser != null) {
                    ActivityLauncher.openSignUp()
                    Response()
                } else {
                    response
                }
            }
        }
    }

    /**
     * A WeChat sign-in: the code WeChat handed back (WXEntryActivity) names the account, and the
     * sign-in goes as type 3 with it.
     */
    fun weChatSignIn(code: String): Response<Any> {
        // QQ state is cleared so that signIn sends type 3 and not type 2.
        qqUser = null
        AppData.qqUser = null
        wechatUserInfo = UserInfo(code)
        AppData.weChatUser = wechatUserInfo
        signIn()
        // An empty Response returns at once, because the sign-in itself runs inside signIn's
        // launch.
        return Response()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: QqAuthEvent) {
        val openId = event.openId
        val accessToken = event.accessToken
        // An event with a null or blank openId or access token is ignored.
        if (!openId.isNullOrBlank() && !accessToken.isNullOrBlank()) {
            tencent.openId = openId
            tencent.setAccessToken(accessToken, event.expiresIn)
            val userInfo = com.tencent.connect.UserInfo(AppContext.getContext(), tencent.qqToken)
            userInfo.getUserInfo(QqUserInfoListener(this, openId))
        }
    }
}
