/*
 * Shows a failed response's message as a toast; successes and empty messages show nothing.
 */
package app.util

import android.app.Activity

import tech.telbebex.livechat.app.api.Response

object ResponseUtils {
    /** A refused request tells the user why. */
    @JvmStatic
    fun handle(activity: Activity, response: Response<*>) {
        if (!response.isSuccess && response.message.isNotEmpty()) ToastUtils.show(response.message)
    }
}
