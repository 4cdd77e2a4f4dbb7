// Stand-in for the QQ SDK's com.tencent.connect.common.Constants (the QQ app and its SDK can't run here):
// the request codes of the QQ agent activity and the result extra that carries its JSON response.
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QZONE_SHARE = 10104;
    public static final String KEY_RESPONSE = "key_response";
}
