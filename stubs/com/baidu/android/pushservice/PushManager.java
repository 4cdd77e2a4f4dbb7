// Stand-in for Baidu push's PushManager (its push service and native libraries can't run here): the members
// the app calls, doing nothing, so no push channel is ever bound.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    public static void enableHuaweiProxy(Context context, boolean enable) {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
    }
}
