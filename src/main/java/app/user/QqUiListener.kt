/*
 * Receives the outcome of the QQ authorisation. It broadcasts the credentials on the default
 * EventBus, or tells the user that the login failed or was cancelled.
 */
package app.user

import app.event.QqAuthEvent
import app.logging.Logger
import app.util.ToastUtils
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * The answer to a QQ login: its open id and access token go to SignInViewModel as a
 * QqAuthEvent.
 */
class QqUiListener : IUiListener {
    override fun onComplete(response: Any?) {
        // An answer that is not a JSONObject is dropped with no event and no toast. Missing keys
        // become empty strings through optString.
        val json = response as? JSONObject ?: return
        EventBus.getDefault().post(
            QqAuthEvent(json.optString("openid"), json.optString("access_token"), json.optString("expires_in"))
        )
    }

    override fun onError(error: UiError?) {
        Logger.logDebug("QQ登录失败 %s", error?.errorMessage)
        ToastUtils.show("QQ登录失败")
    }

    override fun onCancel() {
        ToastUtils.show("已取消QQ登录")
    }
}
