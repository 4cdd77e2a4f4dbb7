/*
 * Forwards every uncaught exception to CrashGuard.exceptionHandler, and does nothing when that
 * handler is null.
 */
package tech.telbebex.livechat.app.app

/**
 * The default handler of uncaught exceptions: a crash on any other thread goes to
 * CrashGuard.exceptionHandler.
 */
object UncaughtExceptionGuard : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        CrashGuard.exceptionHandler?.uncaughtException(thread, throwable)
    }
}
