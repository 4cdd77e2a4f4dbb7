package tech.telbebex.livechat.app.widget

import android.app.Activity
import android.graphics.Color
import android.widget.EditText
import android.view.View

/**
 * Joins an input to the underline below it: the underline is highlighted while the input has the
 * focus, and the keyboard goes away when the input's action (done, next) is pressed.
 */
class InputValidator(activity: Activity, editText: EditText, underline: View) {
    init {
        editText.setOnFocusChangeListener { _, focused ->
            underline.setBackgroundColor(if (focused) FOCUSED else NORMAL)
        }
        underline.setBackgroundColor(if (editText.hasFocus()) FOCUSED else NORMAL)
        editText.setOnEditorActionListener { _, _, _ ->
            app.util.KeyboardHelper.hideKeyboard(activity)
            false
        }
    }

    companion object {
        private val FOCUSED = Color.parseColor("#FF4C7A")
        private val NORMAL = Color.parseColor("#E5E5E5")
    }
}
