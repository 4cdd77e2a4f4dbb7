/*
 * The gift body a chat message carries; counStr renders the count, e.g. 3 gives "x3".
 */
package tech.telbebex.livechat.app.api.chat

/** The body of a gift record (protocol 7): the gift's image, its count and its animation. */
class GiftRecordMessage(
    var name: String = "", var imageUrl: String = "", var count: Int = 1, var svgaUrl: String? = null
) {
    val counStr: String get() = "x$count"
}
