/*
 * Runs the resend-code countdown on ForgetPwdActivity's btnCode. The number shown comes from the
 * activity's countdownSeconds, which drops by one each tick. At the end the button label is
 * restored and the activity's timer reference is cleared.
 */
package app.user

import android.os.CountDownTimer
import java.util.Locale
import tech.telbebex.livechat.app.user.ForgetPwdActivity

class ForgetPwdCountDownTimer(
    private val activity: ForgetPwdActivity,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    // Called when the countdown reaches zero
    override fun onFinish() {
        val binding = ForgetPwdActivity.getBinding(activity)
        binding.btnCode.setText("发送验证码")
        // Clears the activity's reference to this finished timer.
        activity.countDownTimer = null
    }

    // Called at regular intervals during countdown
    override fun onTick(millisUntilFinished: Long) {
        // millisUntilFinished is ignored, so the activity must set countdownSeconds before
        // starting the timer.
        activity.countdownSeconds--
        val binding = ForgetPwdActivity.getBinding(activity)
        binding.btnCode.text = String.format(
            Locale.CHINA,
            "%d 秒",
            activity.countdownSeconds
        )
    }
}
