/*
 * Wraps every backend reply and also carries local signals. protocol() and data() build code-0
 * replies, so isSuccess is true for them.
 */
package tech.telbebex.livechat.app.api

/**
 * The backend's reply: code 0 is success, any other code carries an error message. protocol tells
 * a view model's observer which request the reply answers.
 */
open class Response<T>(
    var protocol: Int = 0,
    var data: T? = null,
    var message: String = "",
    var code: Int = 0
) {
    /**
     * Only code 0 counts as success; any other code, including a negative one, is a failure.
     */
    val isSuccess: Boolean get() = code == 0

    companion object {
        @JvmStatic
        fun <T> data(data: T?): Response<T> = Response(data = data)

        @JvmStatic
        @JvmOverloads
        fun <T> protocol(protocol: Int, data: T? = null): Response<T> = Response(protocol, data)
    }
}
