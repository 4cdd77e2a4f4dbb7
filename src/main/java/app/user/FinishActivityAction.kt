/*
 * A callback that closes the given sign-in activity when invoked.
 */
package app.user

import tech.telbebex.livechat.app.user.SignInActivity

class FinishActivityAction(private val activity: SignInActivity) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
