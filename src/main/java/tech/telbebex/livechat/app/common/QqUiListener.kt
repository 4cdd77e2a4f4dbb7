/*
 * A share callback for the QQ SDK with a built-in error branch. Failures only log their message,
 * so implementers supply completion and cancelling alone.
 */
package tech.telbebex.livechat.app.common

import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import app.logging.Logger

/** The answers of a QQ share: implementers take completion and cancelling; an error is logged. */
interface QqUiListener : IUiListener {
    override fun onComplete(any: Any?)

    override fun onCancel()

    override fun onError(error: UiError?) {
        Logger.logVerbose("QQ分享失败 %s", error?.errorMessage)
    }
}
