/*
 * Builds a three-part top bar in code: a back glyph, a title that takes all the remaining width
 * through weight 1, and a right-hand text. bind copies a DepositInfo onto those views and can be
 * called again with new info, because it resets every field it touches. A null info gives an empty
 * title, a hidden back glyph and no right text.
 */
package tech.telbebex.livechat.app.common

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.model.DepositInfo

/**
 * A screen's top bar (nav_common) as a DepositInfo describes it: back (finishes the screen), the
 * title, and an optional text on the right running its action.
 */
class NavCommonLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val backText = TextView(context).apply { text = "〈"; setPadding(24, 0, 24, 0); gravity = Gravity.CENTER }
    val titleText = TextView(context).apply { gravity = Gravity.CENTER; setTextColor(Color.parseColor("#FF333333")) }
    val rightText = TextView(context).apply { setPadding(24, 0, 24, 0); gravity = Gravity.CENTER; setTextColor(Color.parseColor("#FFFF4C7A")) }

    init {
        gravity = Gravity.CENTER_VERTICAL
        addView(backText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        addView(titleText, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        addView(rightText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        // The back glyph finishes the screen only when the view's context is itself an Activity.
        // With any other context, the tap does nothing.
        backText.setOnClickListener { (context as? Activity)?.finish() }
    }

    fun bind(info: DepositInfo?) {
        titleText.text = info?.title ?: ""
        // INVISIBLE rather than GONE keeps the back slot's width, so the title's position does not
        // change when back is hidden.
        backText.visibility = if (info?.showBack == true) View.VISIBLE else View.INVISIBLE
        rightText.text = info?.rightText ?: ""
        rightText.visibility = if (info?.rightText.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The listener is replaced on every bind, so only the latest info's action runs. A null
        // info or a null rightAction makes the tap do nothing.
        rightText.setOnClickListener { info?.rightAction?.invoke() }
    }
}
