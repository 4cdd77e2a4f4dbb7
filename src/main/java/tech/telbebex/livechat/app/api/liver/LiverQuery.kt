/*
 * Selects which liver list to query; type takes one of the five TYPE_ constants.
 */
package tech.telbebex.livechat.app.api.liver

data class LiverQuery(
    var type: Int
) {
    companion object {
        const val TYPE_RECOMMENDED = 1

        const val TYPE_ACTIVE = 2

        const val TYPE_RECENT = 3

        const val TYPE_NEARBY = 4

        const val TYPE_FOLLOW = 5
    }
}
