/*
 * Runs one voice or video call screen from invitation to hang-up: incoming calls arrive as JSON
 * from the intent, the launch extra or onNewIntent, and outgoing ones start from a receiverId.
 * initView subscribes to the view model's call-state LiveData, and each state value drives the
 * side effects: ringing, joining the Agora RTC channel, or tearing down. User actions (accept,
 * reject, cancel, end, mute) send numbered Message objects through WebSocketManager. Once the call
 * connects, a keep-alive timer also runs. The ringtone, vibrator, ring countdown, poll timer and
 * RTC engine are nullable fields that every exit path releases through releaseResources.
 */
package app.call.video

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.os.SystemClock
import android.os.Vibrator
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.Chronometer
import androidx.core.app.NotificationManagerCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import app.base.BaseViewModelActivity
import app.chat.event.WebSocketManager
import app.logging.Logger
import app.widget.ConfirmDialog
import app.util.ActivityLauncher
import app.util.ContentEncoder
import app.util.SoundSettings
import app.util.StringUtils
import app.util.ToastUtils
import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import java.util.Timer
import java.util.TimerTask
import tech.telbebex.livechat.app.BR
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.call.Call
import tech.telbebex.livechat.app.api.chat.CallRecordMessage
import tech.telbebex.livechat.app.api.chat.Message
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.app.AppData
import tech.telbebex.livechat.app.call.VideoCallActivity

/**
 * 语音/视频通话界面的基类
 */
abstract class BaseCallActivity<M : CallViewModel, B : ViewDataBinding> : BaseViewModelActivity<M, B>() {

    /**
     * Counts end attempts since the last connect. endCall uses it to send a polite end only once,
     * and connectRtc resets it to 0.
     */
    var endRetryCount = 0
    /**
     * Set by cancelCall before it moves the state to 4, so the state-4 observer branch does not
     * show the other side's cancel toast for our own cancel.
     */
    var selfCanceled = false
    var pendingCount = 0

    /**
     * Created in connectRtc and nulled in releaseResources after the channel is left and the
     * engine destroyed.
     */
    @JvmField
    var rtcEngine: RtcEngine? = null

    /**
     * lateinit: connectRtc reads it, so it must be assigned (presumably in initViews) before state
     * 2 arrives, or the read throws.
     */
    lateinit var timerConnect: Chronometer

    var ringTimer: CountDownTimer? = null
    var pollTimer: Timer? = null
    var pollTask: TimerTask? = null
    var ringtonePlayer: MediaPlayer? = null
    var vibrator: Vibrator? = null

    override fun initView() {
        Logger.logVerbose("创建呼叫, callActivity:%s", this);
        val startExtra = AppData.startExtra
        // Only a type-1 start extra is consumed and cleared. If the call in it was already
        // canceled, the activity finishes before any observer is registered.
        if (startExtra != null) {
            if (startExtra.type == 1) {
                val call = ContentEncoder.decode(startExtra.json, Call::class.java)
                AppData.startExtra = null
                if (call.canceled) {
                    ToastUtils.showToast("对方取消了通话邀请")
                    finish()
                    return
                }
            }
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // FLAG_SECURE keeps the call screen out of screenshots and non-secure displays.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        )

        initViews()

        viewModel.userInfoLive.observe(this, Observer { onUserInfoLoaded(it) })
        viewModel.callResult.observe(this, Observer {
            if (!it.isSuccess) {
                finishWithMessage(it.message)
            }
        })
        // Reacts to each call-state value: 1 starts ringing, 2 connects RTC, 3 releases resources,
        // 4 and 5 close the screen with a cancel or reject toast. Any other value is only logged
        // and reported.
        viewModel.callStatusLive.observe(this, Observer {
            when (it) {
                4 -> {
                    if (!selfCanceled) {
                        // callType 1 is treated as video throughout this class (see connectRtc),
                        // so every other value gets the voice wording.
                        if (viewModel.callType == 1) {
                            finish()
                            releaseResources()
                            ToastUtils.showToast("对方取消了视频邀请", 0)
                        } else {
                            finish()
                            releaseResources()
                            ToastUtils.showToast("对方取消了语音邀请", 0)
                        }
                    }
                }
                5 -> {
                    if (viewModel.callType == 1) {
                        finish()
                        releaseResources()
                        ToastUtils.showToast("对方拒绝了视频邀请", 0)
                    } else {
                        finish()
                        releaseResources()
                        ToastUtils.showToast("对方拒绝了语音邀请", 0)
                    }
                }
                1 -> {
                    binding.setVariable(BR.callViewModel, viewModel)
                    // A positive notifyId marks a shown call notification, which is removed once
                    // the ringing screen is up.
                    if (AppData.notifyId > 0) {
                        WebSocketManager.reportStatus("取消通知 notifyId:" + AppData.notifyId)
                        NotificationManagerCompat.from(this).cancel(null, AppData.notifyId)
                    }
                    selfCanceled = false
                    // A ringing state entered again first stops the earlier ring, vibration and countdown.
                    stopRingtone(); stopVibration(); ringTimer?.cancel()
                    if (SoundSettings.ringEnabled) {
                        ringtonePlayer = MediaPlayer.create(this, 2131689473)
                        ringtonePlayer?.setOnCompletionListener(RingtoneCompletionListener(this))
                        ringtonePlayer?.start()
                    }
                    // Vibration only happens on the receiving side. The pattern waits 1000 ms,
                    // vibrates 1000 ms, pauses 2000 ms, vibrates 50 ms, and repeat index 0 loops
                    // it from the start until stopVibration.
                    if (viewModel.incoming && SoundSettings.vibrateEnabled) {
                        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        vibrator!!.vibrate(longArrayOf(1000, 1000, 2000, 50), 0)
                    }
                    // The ring countdown is built with 60000 for both arguments and stored in
                    // ringTimer, so connectRtc and releaseResources can cancel it.
                    ringTimer = RingTimeoutTimer(this, 60000, 60000)
                    ringTimer!!.start()
                }
                2 -> {
                    binding.setVariable(BR.callViewModel, viewModel)
                    // Connecting also stops the ring, resets endRetryCount and starts keep-alive
                    // polling.
                    connectRtc()
                }
                3 -> {
                    binding.setVariable(BR.callViewModel, viewModel)
                    releaseResources()
                    WebSocketManager.reportStatus("通话结束 callId:" + viewModel.callId)
                }
                else -> {
                    Logger.logDebug("未知状态, callId:%s state:%d", viewModel.callId, it)
                    WebSocketManager.reportStatus("未知状态, callId:" + viewModel.callId + " state:" + it)
                }
            }
        })
        viewModel.balanceLive.observe(this, Observer { binding.setVariable(BR.callViewModel, viewModel) })
        // A response with protocol 3 offers a deposit. Declining only closes the dialog and leaves
        // the call running.
        viewModel.result.observe(this, Observer {
            // 107: the payer's coins run low
            if (it.protocol == 3) ConfirmDialog(this).setTitle("余额不足").setMessage("余额不足，通话即将结束，是否充值？")
                .setPositiveButton("充值") { ActivityLauncher.openDeposit() }.setNegativeButton {}.show()
        })
        binding.setVariable(BR.activity, this)
        binding.setVariable(BR.callActivity, this)
    }

    /**
     * 初始化界面
     */
    abstract fun initViews()

    /**
     * 取消通话
     */
    fun cancelCall() {
        // Order matters: selfCanceled is set before the state changes, the record is sent while
        // viewModel.call is still readable, and only then are resources released.
        WebSocketManager.reportStatus("取消通话 callId:" + viewModel.callId)
        selfCanceled = true
        viewModel.setCallState(4)
        sendCallRecord()
        releaseResources()
        finish()
    }

    /**
     * Each resource is nulled after it is released, so repeated calls (for example finish paths
     * followed by onDestroy) do nothing more. Any Throwable is swallowed.
     */
    open fun releaseResources() {
        Logger.logVerbose("clear activity: %s", this);
        try {
            if (rtcEngine != null) {
                rtcEngine!!.leaveChannel()
                RtcEngine.destroy()
                Logger.logVerbose("销毁 mRtcEngine: %s", rtcEngine);
                rtcEngine = null
            }
            stopRingtone()
            stopVibration()
            if (ringTimer != null) {
                ringTimer!!.cancel()
                ringTimer = null
            }
            stopPolling()
        } catch (e: Throwable) {
            // ignore
        }
    }

    /**
     * Shared exit for failures: closes the screen, frees resources, then shows the message.
     */
    fun finishWithMessage(message: String?) {
        finish()
        releaseResources()
        ToastUtils.showToast(message, 0)
    }

    /**
     * Subclasses can override this to react to RTC events. The default handler only logs joins and
     * departures.
     */
    open fun createEventHandler(): IRtcEngineEventHandler {
        return object : IRtcEngineEventHandler() {
            override fun onUserJoined(uid: Int, elapsed: Int) {
                Logger.logVerbose("onUserJoined uid:%d", uid);
            }

            override fun onUserOffline(uid: Int, reason: Int) {
                Logger.logVerbose("onUserOffline uid:%d reason:%d", uid, reason);
            }
        }
    }

    /**
     * 挂断
     */
    fun endCall(showConfirm: Boolean) {

        stopRingtone()
        stopVibration()

        // 只有会话存在才尝试联系服务器
        if (WebSocketManager.isConnected && endRetryCount <= 0) {
            if (showConfirm) {
                val dialog = ConfirmDialog(this)
                dialog.setTitle("结束通话")
                dialog.setMessage("你是否要结束通话?")
                dialog.setPositiveButton("结束") {
                    endRetryCount++
                    notifyCallEnded()
                }
                dialog.setNegativeButton {}
                dialog.show()
            } else {
                endRetryCount++
                notifyCallEnded()
            }
        } else {
            var message = "强制结束通话?"
            if (!WebSocketManager.isConnected) {
                message = "无法连接服务器，强制结束通话？"
            }
            val dialog = ConfirmDialog(this)
            dialog.setTitle("结束通话")
            dialog.setMessage(message)
            dialog.setPositiveButton("结束") {
                WebSocketManager.reportStatus("强制结束通话 callId:" + viewModel.callId)
                endRetryCount++
                releaseResources()
                finish()
            }
            dialog.setNegativeButton {}
            dialog.show()
        }

    }

    /**
     * 开始通话: 有通话邀请时处理邀请, 否则向对方发出邀请
     */
    fun startCall() {
        // Throws if no user is logged in. A user with funDisabled gets a dialog, and closing it
        // finishes the screen.
        val user = AppData.currentUser!!
        if (user.funDisabled) {
            val dialog = ConfirmDialog(this)
            dialog.setTitle("功能限制")
            dialog.setMessage("您暂时无法使用此功能")
            dialog.setPositiveButton("我知道了") { finish() }
            dialog.show()
            return
        }
        val callJson = intent.getStringExtra("callJson")
        // A callJson extra means this side received an invitation. Otherwise this side is the
        // caller and needs a receiverId from the intent.
        if (!StringUtils.isEmpty(callJson)) {
            handleCallJson(callJson!!)
        } else {
            // 主叫方, 创建呼叫任务
            val receiverId = intent.getStringExtra("receiverId")
            // Calling yourself is refused before any job is launched. A missing receiverId passes
            // this check only to fail at the !! below.
            if (receiverId == AppData.currentUser?.id) {
                finish()
                releaseResources()
                ToastUtils.showToast("无法呼叫自己", 0)
                return
            }
            WebSocketManager.reportStatus("发出通话邀请 receiverId:$receiverId")
            viewModel.launch(block = InviteCallJob(viewModel, receiverId!!))
        }
    }

    /**
     * 用户信息已经返回, 可以请求通话了
     */
    open fun onUserInfoLoaded(info: Response<Any>) {
        // Only responses tagged with protocol 5 carry user info. Others are ignored here.
        if (info.protocol == 5) {
            @Suppress("UNCHECKED_CAST")
            val resp = info.data as Response<User>
            if (!resp.isSuccess) {
                finishWithMessage(resp.message);
            } else {
                val user = resp.data!!
                // Being blocked by the other user (isBlack) shows as a plain rejection.
                if (user.isBlack) { // 被拉黑, 直接拒绝邀请
                    finish()
                    releaseResources()
                    ToastUtils.showToast("对方拒绝了通话邀请", 0)
                } else if (user.isMeBlack) {
                    finish()
                    releaseResources()
                    ToastUtils.showToast("无法和黑名单用户通话", 0)
                } else if (!user.showVideo) {
                    finishWithMessage("无法和" + user.nickname + "通话")
                } else if (this is VideoCallActivity) {
                    viewModel.launch(block = CreateCallJob(viewModel, user.id, 1))
                } else {
                    viewModel.launch(block = CreateCallJob(viewModel, user.id, 2))
                }
            }
        }
    }

    /**
     * 处理收到的通话邀请
     */
    fun handleCallJson(json: String) {
        val call = ContentEncoder.decode(json, Call::class.java)
        // Invitations older than 60000 ms are dropped. For example, one created 70 s ago gives
        // 70000 > 60000 and the screen closes, while one exactly 60000 ms old is still accepted.
        if (System.currentTimeMillis() - call.createdAt.time > 60 * 1000) {
            finish()
            releaseResources()
            ToastUtils.showToast("呼叫已超时", 0)
            WebSocketManager.reportStatus("收到通话邀请 senderId:" + call.senderId + " callId:" + call.id + " 呼叫超时")
            return
        }
        WebSocketManager.reportStatus("收到通话邀请 senderId:" + call.senderId + " callId:" + call.id)
        // The last bindCall flag is the current user's isLiver value.
        if (AppData.currentUser!!.isLiver) {
            viewModel.bindCall(call, true, true)
        } else {
            viewModel.bindCall(call, true, false)
        }
    }

    /**
     * 接听通话邀请: the server then connects the call (101 to both sides)
     */
    fun acceptCall() {
        WebSocketManager.reportStatus("接听通话 callId:" + viewModel.callId)
        stopRingtone()
        stopVibration()
        // The reply reverses the stored call's ids, so it goes from the receiver back to the
        // inviter.
        val message = Message(101, viewModel.callId)
        message.senderId = viewModel.call!!.receiverId
        message.receiverId = viewModel.call!!.senderId
        WebSocketManager.sendMessage(message)
    }

    /**
     * 拒绝通话邀请
     */
    fun rejectCall(call: Call = viewModel.call!!) {
        // The reply swaps the ids so it goes back to the inviter. A second invitation turned away
        // during this call leaves this call running.
        WebSocketManager.reportStatus("拒绝通话 callId:" + call.id + " senderId:" + call.senderId)
        val message = Message(102, call.id)
        message.senderId = call.receiverId
        message.receiverId = call.senderId
        WebSocketManager.sendMessage(message)
        if (call.id != viewModel.callId) {
            return
        }
        releaseResources()
        finish()
    }


    /**
     * 发送聊天记录
     */
    fun sendCallRecord() {
        // Message 103 keeps the call's own sender and receiver order, unlike the accept and reject
        // replies. A chat record of type 6 with CallRecordMessage(callType, 4) then goes through
        // the view model.
        val message = Message(103, viewModel.callId)
        message.senderId = viewModel.call!!.senderId
        message.receiverId = viewModel.call!!.receiverId
        WebSocketManager.sendMessage(message)

        val content = CallRecordMessage(viewModel.callType, 4)
        val sendMessage = Message<Any>(6, content)
        viewModel.sendMessage(sendMessage)
    }

    /**
     * 通知对方已经挂断
     */
    fun notifyCallEnded() {
        // Polling stops first so no keep-alive follows the end notice. callEndedLive uses
        // postValue, which works from any thread.
        stopPolling()
        val message = Message(104, viewModel.callId)
        message.senderId = viewModel.currentUser().id
        message.receiverId = viewModel.callUser!!.id
        WebSocketManager.sendMessage(message)
        WebSocketManager.reportStatus("用户结束通话 callId:" + viewModel.callId)
        viewModel.callEndedLive.postValue(true)
    }

    /**
     * 加入 RTC 频道，开始发送和接收音视频
     */
    open fun connectRtc() {
        WebSocketManager.reportStatus("开始通话 callId:" + viewModel.callId)
        stopRingtone()
        stopVibration()
        endRetryCount = 0
        // Stopping any earlier timer first keeps a repeated state 2 from leaving two keep-alive
        // loops. The new task runs at once, then every 5000 ms on the Timer's background thread.
        stopPolling()
        pollTask = object : TimerTask() {
            override fun run() {
                sendKeepAlive()
            }
        }
        pollTimer = Timer()
        pollTimer!!.schedule(pollTask,  /* delay= */
                0,  /* period= */
                1000L * 5)
        // If the engine cannot be created, the screen closes and ready stops the join below. The
        // video settings apply only when callType is 1.
        var ready = true
        try {
            rtcEngine = RtcEngine.create(baseContext, AppData.appConfig!!.agoraAppId, createEventHandler())
            if (viewModel.callType == 1) {
                rtcEngine?.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
                rtcEngine?.setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
                rtcEngine?.enableVideo()
            }
            Logger.logVerbose("初始化, mRtcEngine: %s", rtcEngine);
        } catch (e: Exception) {
            Logger.logError(e, "RTC初始化失败");
            ready = false
            finish()
            releaseResources()
            ToastUtils.showToast("RTC初始化失败", 0)
        }
        if (!ready) {
            return
        }
        Logger.logVerbose("开始通话 callId:%d callType:%d channel:%s", viewModel.callId, viewModel.callType, viewModel.channel);
        // In Agora's joinChannel, uid 0 lets the SDK assign this user's id.
        rtcEngine?.joinChannel(null, viewModel.channel, "", 0)
        // Joining ends the ringing phase, so the ring countdown is cancelled and the chronometer
        // restarts from zero.
        if (ringTimer != null) {
            ringTimer!!.cancel()
            ringTimer = null
        }
        timerConnect.base = SystemClock.elapsedRealtime()
        timerConnect.start()
    }

    /**
     * Cancels both the task and its Timer and nulls them, so the method can be called any number
     * of times.
     */
    fun stopPolling() {
        if (pollTask != null) {
            pollTask!!.cancel()
            pollTask = null
        }
        if (pollTimer != null) {
            pollTimer!!.cancel()
            pollTimer = null
        }
    }

    fun stopRingtone() {
        if (ringtonePlayer != null) {
            ringtonePlayer!!.stop()
            ringtonePlayer!!.release()
            ringtonePlayer = null
        }
    }

    fun stopVibration() {
        if (vibrator != null) {
            vibrator!!.cancel()
            vibrator = null
        }
    }

    /**
     * 静音
     */
    open fun toggleMute() {
        // The paused flag stores the mute state, and the engine is told to stop or resume sending
        // local audio to match it.
        viewModel.paused = !viewModel.paused
        rtcEngine?.muteLocalAudioStream(viewModel.paused)
        // 强制刷新
        binding.setVariable(BR.callViewModel, viewModel)
    }

    /**
     * 发送保持连接
     */
    private fun sendKeepAlive() {
        // Runs on the poll Timer's thread. It sends only while a call exists and callState is 2,
        // otherwise it just reports why. Failures are logged so the timer keeps running.
        try {
            if (viewModel.call == null) {
                WebSocketManager.reportStatus("没在通话中")
            } else if (viewModel.callState != 2) {
                WebSocketManager.reportStatus("通话状态不对 callId:" + viewModel.callId + " state:" + viewModel.callState)
            } else {
                viewModel.launch(false, KeepAliveJob(viewModel))
                val message = Message(106, viewModel.callId)
                message.senderId = AppData.currentUser!!.id

                WebSocketManager.sendMessage(message)
                WebSocketManager.reportStatus("通话保活 callId:" + viewModel.callId)
            }
        } catch (e: Throwable) {
            Logger.logError(e, "发送 keepAlive 失败")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseResources()
        WebSocketManager.reportStatus("callId:" + viewModel.callId + " onDestroy")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back press during state 1 asks to reject (received call) or cancel (placed call). During
        // state 2 it goes through endCall with a confirmation. In other states the default back
        // handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val state = viewModel.callState
            if (state == 1) {
                if (viewModel.call!!.received) {
                    val dialog = ConfirmDialog(this)
                    dialog.setTitle("挂断")
                    dialog.setMessage("是否拒绝通话？")
                    dialog.setPositiveButton { rejectCall() }
                    dialog.setNegativeButton { }
                    dialog.show()
                } else {
                    val dialog = ConfirmDialog(this)
                    dialog.setTitle("挂断")
                    dialog.setMessage("是否取消通话？")
                    dialog.setPositiveButton("确认取消") { cancelCall() }
                    dialog.setNegativeButton("不取消") { }
                    dialog.show()
                }
                return true;
            } else if (state == 2) {
                endCall(true)
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // An invitation delivered to the running activity goes through the same timeout check and
        // bindCall as the first one.
        val callJson = intent?.getStringExtra("callJson")
        if (callJson != null) {
            handleCallJson(callJson)
        }
    }

    override fun onPause() {
        super.onPause()
        WebSocketManager.reportStatus("callId:" + viewModel.callId + " onPause")
    }

}
