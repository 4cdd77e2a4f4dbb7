/*
 * Runs a voice-only call: it hands the base call activity its timer view and starts the call,
 * leaving everything else to BaseCallActivity and CallViewModel.
 */
package tech.telbebex.livechat.app.call

import app.call.video.BaseCallActivity
import app.call.video.CallViewModel
import app.ui.binding.ActivityVoiceCallBinding
import tech.telbebex.livechat.app.R

/**
 * 语音通话界面
 */
class VoiceCallActivity : BaseCallActivity<CallViewModel, ActivityVoiceCallBinding>() {

    override val layoutId: Int = R.layout.activity_voice_call

    override fun getViewModelClass(): Class<CallViewModel> = CallViewModel::class.java

    override fun initViews() {
        timerConnect = binding.timerConnect
        startCall()
    }
}
