/*
 * Logs an uncaught exception with its thread's name and does nothing more: it neither rethrows nor
 * ends the process.
 */
package tech.telbebex.livechat.app.app

import app.logging.Logger

/**
 * What the crash guard does with a crash it caught: logs it, and the app carries on.
 */
class CrashHandler : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Logger.logError(throwable, "崩溃保护, thread:%s", thread.name)
    }
}
