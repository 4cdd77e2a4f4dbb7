/*
 * Goes back to sign-in: flags initialization, opens sign-in, then finishes the current activity if
 * any.
 */
package app.welcome

import app.util.ActivityLauncher
import app.util.ActivityTracker

object BackToSignInAction : () -> Unit {
    override fun invoke() {
        ActivityTracker.initialization = true
        ActivityLauncher.openSignIn()
        ActivityTracker.currentActivity?.finish()
    }
}
