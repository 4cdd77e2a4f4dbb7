/*
 * A mutable page cursor with a derived offset: page 3 of size 20 skips 40 rows.
 */
package tech.telbebex.livechat.app.api

/**
 * One page of a list query: data is the query, page counts from 1.
 */
data class PageRequest<T>(var data: T? = null, var page: Long = 1, var pageSize: Int = 20) {
    val offset: Long get() = (page - 1) * pageSize
}
