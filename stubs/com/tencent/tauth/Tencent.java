// Stand-in for the QQ SDK's com.tencent.tauth.Tencent (the QQ app and its SDK are a sign-in service
// that can't run here): only the members the app calls.
package com.tencent.tauth;

import android.content.Context;

public class Tencent {
    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public String getAppId() {
        return appId;
    }
}
