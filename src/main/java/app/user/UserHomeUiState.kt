/*
 * A mutable holder of the menu's flags. @JvmField exposes them as plain fields to Java and layout
 * code. It computes nothing itself.
 */
package app.user

/**
 * The state of a user home's menu (dialog_complaint): the user's name, the follow row while not
 * followed, the chat row on others' pages, and the blacklist row (titled by whether the user is
 * blacklisted) and report row.
 */
class UserHomeUiState(
    @JvmField var showBlack: Boolean = true,
    @JvmField var showComplaint: Boolean = true
) {
    @JvmField
    var blackTitle: String = "拉黑"

    @JvmField
    var isFollowed: Boolean = false

    @JvmField
    var isMe: Boolean = false

    @JvmField
    var userName: String? = null
}
