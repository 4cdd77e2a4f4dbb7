// Stand-in for the QQ SDK's IUiListener (the QQ app and its SDK can't run here): the answers of a request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
