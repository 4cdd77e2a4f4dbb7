package app.model

import android.graphics.drawable.Drawable

/**
 * The top bar of a screen (nav_common): its title, a back button, a divider, and an optional text
 * on the right with the action its click runs.
 */
class DepositInfo(
    var title: String? = null,
    var rightText: String? = null,
    var rightAction: (() -> Unit)? = null,
    var showBack: Boolean = false,
    var showDivider: Boolean = false,
    var showClear: Boolean = false
) {
    /** An icon on the right, shown instead of rightText. */
    var rightIcon: Drawable? = null
}
