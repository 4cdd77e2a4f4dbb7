/*
 * Extends Response with hasNext. data() treats a null hasNext as false, so an unknown answer reads
 * as the last page.
 */
package tech.telbebex.livechat.app.api

/**
 * A page of results; hasNext tells whether another page follows.
 */
class PageResponse<T> : Response<T>() {
    var hasNext: Boolean = false

    companion object {
        @JvmStatic
        fun <T> data(data: T?, hasNext: Boolean?): PageResponse<T> =
            PageResponse<T>().also { it.data = data; it.hasNext = hasNext == true }
    }
}
