/*
 * A countdown whose ticks are ignored and whose finish alone acts. It reports the timeout over the
 * socket, then ends the call according to which side this is.
 */
package app.call.video

import android.os.CountDownTimer
import app.chat.event.WebSocketManager
import app.util.ToastUtils

/**
 * Ends the ringing when nobody answered in time: the caller cancels the call, the receiver's
 * invitation screen closes.
 */
class RingTimeoutTimer(private val activity: BaseCallActivity<*, *>, millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        val viewModel = activity.viewModel
        if (viewModel.callState != 1) return
        WebSocketManager.reportStatus("呼叫超时 callId:" + viewModel.callId)
        // A missing call counts as not received, so it takes the cancel branch.
        if (viewModel.call?.received == true) {
            activity.finishWithMessage("未接听")
        } else {
            activity.cancelCall()
            ToastUtils.showToast("对方无应答", 0)
        }
    }
}
