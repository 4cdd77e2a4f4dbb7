package app.user

/** The rows of a user home's menu: blacklist (titled by whether the user is blacklisted) and report. */
class ComplaintMenuState(
    @JvmField var showBlack: Boolean = true,
    @JvmField var showComplaint: Boolean = true
) {
    @JvmField
    var blackTitle: String = "拉黑"
}
