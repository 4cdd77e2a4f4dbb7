/*
 * Holds the crash guard's process-wide state; both fields start empty (false and null) until the
 * guard is installed.
 */
package tech.telbebex.livechat.app.app

import java.lang.Thread.UncaughtExceptionHandler

/**
 * The crash guard's state: installed once a process (MyApp.onCreate), with the handler that every
 * crash the guards catch is handed to.
 */
object CrashGuard {
    @JvmStatic
    var installed = false

    @JvmStatic
    var exceptionHandler: UncaughtExceptionHandler? = null
}
