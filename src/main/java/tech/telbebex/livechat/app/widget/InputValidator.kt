/*
 * Colors the underline grey at once, then switches it between the focus color and grey as the
 * EditText gains and loses focus.
 */
package tech.telbebex.livechat.app.widget

import android.app.Activity
import android.graphics.Color
import android.widget.EditText
import android.view.View

/**
 * The underline of an input: highlighted while the input has the focus, grey otherwise.
 */
class InputValidator(activity: Activity, editText: EditText, underline: View) {
    init {
        underline.setBackgroundColor(GREY)
        // This replaces any focus listener the EditText already had.
        editText.setOnFocusChangeListener { _, hasFocus ->
            underline.setBackgroundColor(if (hasFocus) FOCUSED else GREY)
        }
    }

    companion object {
        private val GREY = Color.parseColor("#FFDDDDDD")
        private val FOCUSED = Color.parseColor("#FFFF6F8E")
    }
}
