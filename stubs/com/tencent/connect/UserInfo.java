// Stand-in for the QQ SDK's UserInfo (QQ's open API can't be reached from here): getUserInfo answers on the
// main thread, as the SDK does, with the profile fields QQ returns (ret, msg, nickname, figureurl_qq_2);
// the nickname is made from the session's open id, and there is no avatar.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        String openId = token.getOpenId();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                String tail = openId.length() > 4 ? openId.substring(openId.length() - 4) : openId;
                listener.onComplete(new JSONObject().put("ret", 0).put("msg", "")
                        .put("nickname", "QQ" + tail).put("figureurl_qq_2", ""));
            } catch (JSONException e) {
                listener.onError(new UiError(-4, e.getMessage(), null));
            }
        });
    }
}
