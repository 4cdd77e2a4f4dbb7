/*
 * Keeps the main thread's message loop running after an exception by re-entering Looper.loop from
 * inside a posted message. Each caught throwable goes to CrashGuard.exceptionHandler when one is
 * set.
 */
package tech.telbebex.livechat.app.app

import android.os.Looper

/**
 * Posted to the main looper: runs the main loop inside a catch, so a crash on the main thread goes
 * to CrashGuard.exceptionHandler and the loop starts again instead of the app dying. Where the host
 * hands the main thread its messages without Looper.loop (a test host pumping the queue), there is
 * no loop to take over, and the host's own loop stays.
 */
object MainLooperGuard : Runnable {
    override fun run() {
        if (Thread.currentThread().stackTrace.none { it.className == Looper::class.java.name && it.methodName == "loop" }) {
            return
        }
        while (true) {
            try {
                Looper.loop()
                // Looper.loop returns only when the looper quits, so a normal return ends the
                // guard instead of starting the loop again.
                return
            } catch (e: Throwable) {
                CrashGuard.exceptionHandler?.uncaughtException(Looper.getMainLooper().thread, e)
            }
        }
    }
}
