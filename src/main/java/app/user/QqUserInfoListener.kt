/*
 * Turns the QQ profile answer into a QQUser and starts the sign-in with it, keeping the view model
 * and the app-wide AppData in step.
 */
package app.user

import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import org.json.JSONObject
import app.logging.Logger
import tech.telbebex.livechat.app.api.QQUser
import tech.telbebex.livechat.app.app.AppData

/**
 * The QQ profile of the account that authorised: the view model signs in with it (type 2).
 */
class QqUserInfoListener(private val viewModel: SignInViewModel, private val openId: String) : IUiListener {
    override fun onComplete(response: Any?) {
        val json = response as? JSONObject ?: return
        // A missing ret reads as -1, so only an explicit 0 counts as success; anything else is
        // logged and ignored.
        if (json.optInt("ret", -1) != 0) {
            Logger.logDebug("获取QQ用户信息失败 %s", json.optString("msg"))
            return
        }
        val qqUser = QQUser(openId, json.optString("nickname"), json.optString("figureurl_qq_2"))
        // The WeChat account is cleared in both places first. That way the sign-in, and a later
        // sign-up that reads AppData, carry only the QQ account.
        viewModel.wechatUserInfo = null
        AppData.weChatUser = null
        viewModel.qqUser = qqUser
        AppData.qqUser = qqUser
        // Called last, after both stores hold the QQ user, so signIn sees it.
        viewModel.signIn()
    }

    override fun onError(error: UiError?) {
        Logger.logDebug("获取QQ用户信息失败 %s", error?.errorMessage)
    }

    override fun onCancel() {
    }
}
