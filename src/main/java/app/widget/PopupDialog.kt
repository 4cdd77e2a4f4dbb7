/*
 * Wraps a PopupWindow that Builder configures, and create() returns the same instance. When
 * dimming is on, showing it lowers the host activity's window alpha. The dismiss listener set in
 * create() brings the alpha back to 1.
 */
package app.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A view shown over the screen at a place of the caller's choosing, the screen behind dimmed
 * while it shows. Built with [Builder].
 */
class PopupDialog private constructor(private val context: Context) {
    private val window = PopupWindow(context)
    private var dimEnabled = false
    private var dimAmount = 0.5f

    fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        window.showAtLocation(parent, gravity, x, y)
        // Alpha is the opposite of the dim amount: the default 0.5 gives 0.5, and an amount of 0.3
        // gives 0.7.
        if (dimEnabled) setScreenAlpha(1f - dimAmount)
    }

    fun dismiss() {
        window.dismiss()
    }

    private fun setScreenAlpha(alpha: Float) {
        var c = context
        // Unwraps wrappers such as a themed context until an Activity turns up. If there is none,
        // no dimming happens.
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        val activityWindow = (c as? Activity)?.window ?: return
        activityWindow.attributes = activityWindow.attributes.apply { this.alpha = alpha }
    }

    class Builder(context: Context) {
        private val popup = PopupDialog(context)
        private var cancelable = true
        private var canceledOnTouchOutside = true

        fun setContentView(view: View): Builder = apply { popup.window.contentView = view }

        fun setDimEnabled(enabled: Boolean): Builder = apply { popup.dimEnabled = enabled }

        fun setDimAmount(amount: Float): Builder = apply { popup.dimAmount = amount }

        fun setSize(width: Int, height: Int): Builder = apply {
            popup.window.width = width
            popup.window.height = height
        }

        /** Whether back closes it. */
        fun setCancelable(cancelable: Boolean): Builder = apply { this.cancelable = cancelable }

        fun setCanceledOnTouchOutside(canceled: Boolean): Builder = apply { canceledOnTouchOutside = canceled }

        fun create(): PopupDialog = popup.apply {
            // A focusable window receives key input such as back; a non-focusable one lets it pass
            // to the activity.
            window.isFocusable = cancelable
            window.isOutsideTouchable = canceledOnTouchOutside
            // A background drawable, here fully transparent, is set because dismissing on an
            // outside touch relies on one.
            window.setBackgroundDrawable(ColorDrawable(0))
            // A width or height still at 0 means setSize gave none, so the content's own size is
            // used.
            if (window.width == 0) window.width = ViewGroup.LayoutParams.WRAP_CONTENT
            if (window.height == 0) window.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.setOnDismissListener { if (dimEnabled) setScreenAlpha(1f) }
        }
    }
}
