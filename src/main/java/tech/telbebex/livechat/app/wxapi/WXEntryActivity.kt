/*
 * Hands the launching intent to the WeChat SDK, which calls back onReq or onResp; a successful
 * sign-in becomes a WeChatSignIn broadcast carrying the auth code, a successful share becomes
 * WeChatShare, and the activity then closes.
 */
package tech.telbebex.livechat.app.wxapi

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import app.logging.Logger
import tech.telbebex.livechat.app.api.WeChat

// Receives WeChat SDK callbacks and forwards the results as broadcasts.
class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    // Passing this as the handler is what routes the SDK result into onResp below.
    WeChat.api.handleIntent(intent, this)
  }

  override fun onReq(req: BaseReq) {
    Logger.logVerbose("发送微信请求$req")
  }

  override fun onResp(resp: BaseResp) {
    // Any non-OK code ends here without a broadcast, so receivers only ever hear of success.
    if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
      Logger.logVerbose("errCode:${resp.errCode} errStr:${resp.errStr}")
      finish()
      return
    }
    val intent = Intent()
    // Setting the package keeps the broadcast inside this app's own receivers.
    intent.setPackage(packageName)
    when (resp.type) {
      ConstantsAPI.COMMAND_SENDAUTH -> {  // Sign in success
        // The cast holds because the type is the send-auth command.
        intent.putExtra("WeChatCode", (resp as SendAuth.Resp).code)
        intent.action = "WeChatSignIn"
        sendBroadcast(intent)
      }
      ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {  // Send message to WeChat success
        intent.action = "WeChatShare"
        sendBroadcast(intent)
      }
      else -> Logger.logVerbose("未知响应: ${resp.type}")
    }
    finish()
  }
}
