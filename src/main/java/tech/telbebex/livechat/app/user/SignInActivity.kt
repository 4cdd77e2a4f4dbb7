/*
 * Runs the sign-in screen: account sign-in by phone or id and password, plus third-party paths.
 * initView asks for device permissions, wires the input validators and hands device info to the
 * view model. It also registers a receiver for WeChat codes and starts a location client whose
 * first usable fix is saved. Password sign-in goes through trySignIn, a WeChat code through the
 * receiver, and QQ results arrive in onActivityResult; a protocol 1 result from the view model
 * opens the main screen and finishes this one.
 */
package tech.telbebex.livechat.app.user

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.inputmethod.EditorInfo
import android.os.Build
import androidx.lifecycle.Observer
import app.base.BaseViewModelActivity
import app.ui.binding.SignInBaseBinding
import app.user.QqUiListener
import app.user.FinishActivityAction
import app.user.SignInViewModel
import app.util.ActivityLauncher
import app.util.ContentEncoder
import app.util.DeviceInfoHelper
import app.util.LocationHelper
import app.util.PermissionRequester
import app.util.StringUtils
import app.util.ThirdPartyLogin
import app.util.ToastUtils
import tech.telbebex.livechat.app.widget.InputValidator
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.tencent.connect.common.Constants
import com.tencent.tauth.Tencent
import app.logging.Logger
import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.app.AppData
import tech.telbebex.livechat.app.app.MyApp

class SignInActivity : BaseViewModelActivity<SignInViewModel, SignInBaseBinding>() {
    /**
     * Created and registered in initView, unregistered in onDestroy.
     */
    private lateinit var wechatBroadcastReceiver: WeChatReceiver
    /**
     * Stopped after the first fix with a city, or in onDestroy if still running.
     */
    private lateinit var locationClient: LocationClient
    /**
     * Passed to the Tencent SDK in onActivityResult; created in initView.
     */
    lateinit var qqUiListener: QqUiListener

    override fun getViewModelClass() = SignInViewModel::class.java


    override val layoutId: Int
        get() = R.layout.activity_sign_in

    inner class WeChatReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // A missing or empty code is logged and dropped without a sign-in attempt.
            val code = intent.getStringExtra("WeChatCode")
            if (code.isNullOrEmpty()) {
                Logger.logDebug("无效code")
                return
            }
            viewModel.launch {
                viewModel.weChatSignIn(code)
            }
        }
    }

    override fun initView() {
        val deviceRequester = PermissionRequester(this)
        deviceRequester.setMessage("App需要设备唯一标识号才能使用")
        deviceRequester.setRequiredPermissions(
            listOf(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.INTERNET,
            )
        )
        deviceRequester.setOptionalPermissions(
            listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
            )
        )
        deviceRequester.setCallback(FinishActivityAction(this))
        deviceRequester.request()

        binding.thirdPartyButton.setOnClickListener {
            ThirdPartyLogin.start(this)
        }

        InputValidator(
            this,
            binding.etUsername,
            binding.vUserName
        )
        InputValidator(
            this,
            binding.etPassword,
            binding.vPassword
        )

        val deviceInfo = DeviceInfoHelper.collect(this)
        viewModel.deviceInfo = deviceInfo
        qqUiListener = QqUiListener()
        wechatBroadcastReceiver = WeChatReceiver()
        registerWeChatReceiver()
        locationClient = LocationHelper.createClient(this, object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation?) {
                // Fixes with no city are ignored and the client keeps running, so only a fix with
                // a non-blank city is stored.
                if (location == null || location.city.isNullOrBlank())
                    return

                viewModel.locationInfo.run {
                    longitude = location.longitude
                    latitude = location.latitude
                    provinceOfGPS = location.province
                    cityOfGPS = location.city
                    addrStr = location.addrStr

                    // Inside run, this is locationInfo, so the whole object, with the fields just
                    // set, is encoded and saved under the location key.
                    MyApp.getSharedPrefs()
                        .edit()
                        .putString("location", ContentEncoder.encoder.encode(this))
                        .apply()
                }
                locationClient.stop()
            }
        })
        locationClient.start()

        binding.etPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO)
                // Returning true when the sign-in starts marks the action handled; a failed check
                // returns false.
                return@setOnEditorActionListener trySignIn()
            return@setOnEditorActionListener false
        }

        binding.activity = this
        binding.viewModel = viewModel

        viewModel.result.observe(this, Observer {
            if (it.protocol == 1) {
                ActivityLauncher.openMain()
                finish()
            }
        })
    }


    /**
     * Returns false after a toast when phone or verifyCode is empty, checked in that order;
     * otherwise starts viewModel.signIn and returns true.
     */
    fun trySignIn(): Boolean {
        if (StringUtils.isEmpty(viewModel.phone)) {
            ToastUtils.show("请输入手机号或账号ID")
            return false
        }
        if (StringUtils.isEmpty(viewModel.verifyCode)) {
            ToastUtils.show("请输入密码")
            return false
        }

        // Clears the QQ and WeChat user data in both the view model and AppData, so no earlier
        // third-party user remains set when signIn runs.
        viewModel.qqUser = null
        viewModel.wechatUserInfo = null
        AppData.qqUser = null
        AppData.weChatUser = null
        viewModel.signIn()
        return true
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the QQ login request code is forwarded to the SDK, which reports to qqUiListener;
        // the superclass still gets every result.
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqUiListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Location may already have been stopped by the first usable fix.
        if (locationClient.isStarted)
            locationClient.stop()

        unregisterReceiver(wechatBroadcastReceiver)
    }

    /**
     * Not exported, so only broadcasts from this app reach the receiver. Registered once, while the
     * screen lives: the code arrives while WeChat's screen is on top of this one.
     */
    private fun registerWeChatReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("WeChatSignIn")
        // The flag overload exists from API 33; older versions register with the two-argument
        // form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(wechatBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(wechatBroadcastReceiver, intentFilter)
        }
    }
}
