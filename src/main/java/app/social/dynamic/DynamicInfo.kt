package app.social.dynamic

/** The post being written (DynamicCreateActivity): its text, the pictures picked, and the place if shown. */
class DynamicInfo(
    var content: String = "",
    val images: MutableList<String> = ArrayList(),
    var loc: String = ""
)
