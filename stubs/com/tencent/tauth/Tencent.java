// Stand-in for the QQ SDK's com.tencent.tauth.Tencent (the QQ app and its SDK are a sign-in service
// that can't run here): only the members the app calls. Login and Qzone sharing start the QQ app's agent
// activity for a result, as the SDK does; whoever plays the QQ app here answers with RESULT_OK and the
// JSON response in the extra Constants.KEY_RESPONSE (or RESULT_CANCELED), and onActivityResultData hands
// it to the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private final QQToken token;

    private Tencent(String appId) {
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        activity.startActivityForResult(agent("action_login").putExtra("scope", scope), Constants.REQUEST_LOGIN);
        return 0;
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        activity.startActivityForResult(agent("action_share").putExtras(params), Constants.REQUEST_QZONE_SHARE);
    }

    public void logout(Context context) {
        token.setOpenId(null);
        token.setAccessToken(null, "0");
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) return false;
        String response = data == null ? null : data.getStringExtra(Constants.KEY_RESPONSE);
        if (resultCode != Activity.RESULT_OK || response == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), response));
        }
        return true;
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void releaseResource() {
    }

    private Intent agent(String action) {
        return new Intent().setClassName("com.tencent.mobileqq", "com.tencent.open.agent.AgentActivity")
                .putExtra("key_action", action).putExtra("client_id", token.getAppId());
    }
}
