/*
 * Action object that closes the given welcome activity when invoked.
 */
package app.welcome

import tech.telbebex.livechat.app.other.WelcomeActivity

/**
 * 完成
 */
class WelcomeFinishAction(
    private val activity: WelcomeActivity,
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
