/*
 * Passes each scroll position change to an optional callback after the ScrollView's own handling.
 */
package tech.telbebex.livechat.app.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/** A ScrollView that tells [onScrollChange] each scroll: (l, t, oldl, oldt), as onScrollChanged has them. */
class ListenableScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {
    /**
     * Null means no listener; only one callback is held, and setting a new one replaces it.
     */
    var onScrollChange: ((Int, Int, Int, Int) -> Unit)? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // The super call runs first, so the ScrollView's own scroll handling is done before the
        // callback runs.
        super.onScrollChanged(l, t, oldl, oldt)
        onScrollChange?.invoke(l, t, oldl, oldt)
    }
}
