/*
 * Toasts the success or failure of a QQ share; a cancelled share shows nothing.
 */
package app.common

import app.util.ToastUtils
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

/**
 * The answer to a share through QQ.
 */
class TencentListener : IUiListener {
    override fun onComplete(response: Any?) {
        ToastUtils.show("分享成功")
    }

    override fun onError(error: UiError?) {
        ToastUtils.show("分享失败")
    }

    override fun onCancel() {
    }
}
