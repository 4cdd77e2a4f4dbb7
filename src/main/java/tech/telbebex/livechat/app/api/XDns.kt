/*
 * Runs the system lookup on a shared daemon pool so that a hung resolver can't hold the caller
 * past the timeout.
 */
package tech.telbebex.livechat.app.api

import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.Dns

/**
 * Resolves through the system resolver, giving up after timeoutSeconds.
 */
class XDns(private val timeoutSeconds: Long) : Dns {
    constructor(timeoutSeconds: Int) : this(timeoutSeconds.toLong())

    override fun lookup(hostname: String): List<InetAddress> {
        val task = executor.submit(Callable { Dns.SYSTEM.lookup(hostname) })
        return try {
            task.get(timeoutSeconds, TimeUnit.SECONDS)
        } catch (e: Exception) {
            task.cancel(true)
            // Timeouts, lookup failures and interrupts all become UnknownHostException, which
            // OkHttp expects from a Dns. An ExecutionException's cause, such as the system's own
            // error, goes into the message.
            throw UnknownHostException("$hostname: ${e.cause ?: e}")
        }
    }

    companion object {
        private val executor = Executors.newCachedThreadPool { Thread(it, "XDns").apply { isDaemon = true } }
    }
}
