/*
 * Toggles the third-party login buttons on the sign-in screen through its binding.
 */
package app.util

import android.view.View
import app.ui.binding.SignInBinding
import tech.telbebex.livechat.app.user.SignInActivity

/**
 * The third-party row of the sign-in screen: a tap on it shows or hides the WeChat and QQ buttons.
 */
object ThirdPartyLogin {
    @JvmStatic
    fun start(activity: SignInActivity) {
        val buttons = (activity.binding as SignInBinding).thirdPartyLoginLayout
        // Any state other than VISIBLE, INVISIBLE included, becomes VISIBLE; hiding uses GONE,
        // which frees the space.
        buttons.visibility = if (buttons.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
}
