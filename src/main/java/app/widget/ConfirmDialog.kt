/*
 * Collects a dialog's title, message, view and buttons through chained setters, then builds a
 * platform AlertDialog from them in show(). The setters only store values, so they take effect
 * only if called before show(). The stored dialog is the one dismiss() closes.
 */
package app.widget

import android.app.AlertDialog
import android.content.Context
import android.view.View

/**
 * A dialog asking the user to confirm: a title, a message or a view of its own, and up to two
 * buttons; either button closes it, then runs its action.
 */
open class ConfirmDialog(private val context: Context) {
    private var title: String? = null
    private var message: String? = null
    private var contentView: View? = null
    private var positive: Pair<String, () -> Unit>? = null
    private var negative: Pair<String, () -> Unit>? = null
    private var dialog: AlertDialog? = null

    /** Whether back and a touch outside close it. */
    var cancelable = false

    fun setTitle(title: String): ConfirmDialog = apply { this.title = title }

    fun setMessage(message: String): ConfirmDialog = apply { this.message = message }

    fun setContentView(view: View): ConfirmDialog = apply { contentView = view }

    /**
     * Java callers get an overload without text, which uses the default label.
     */
    @JvmOverloads
    fun setPositiveButton(text: String = "确定", onClick: () -> Unit): ConfirmDialog = apply { positive = text to onClick }

    @JvmOverloads
    fun setNegativeButton(text: String = "取消", onClick: () -> Unit): ConfirmDialog = apply { negative = text to onClick }

    fun show() {
        val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setView(contentView)
            .setCancelable(cancelable)
        // A button is added only when its setter was called, so with neither setter called the
        // dialog has no buttons.
        positive?.let { (text, onClick) -> builder.setPositiveButton(text) { _, _ -> onClick() } }
        negative?.let { (text, onClick) -> builder.setNegativeButton(text) { _, _ -> onClick() } }
        // Each show() builds a new dialog and keeps only the latest, so dismiss() reaches that one
        // alone.
        dialog = builder.show().apply { setCanceledOnTouchOutside(cancelable) }
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
