/*
 * Shared observer that shows a success toast when a response has protocol 1 and ignores any other.
 */
package tech.telbebex.livechat.app.user

import androidx.lifecycle.Observer
import app.util.ToastUtils
import tech.telbebex.livechat.app.api.Response

internal object AddFriendListener : Observer<Response<*>> {
    override fun onChanged(response: Response<*>) {
        if (response.protocol == 1) {
            ToastUtils.show("添加好友成功")
        }
    }
}
