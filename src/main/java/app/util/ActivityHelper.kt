/*
 * Does all its work in the constructor, so creating an instance is the call; nothing is kept
 * afterwards.
 */
package app.util

import android.app.Activity
import android.view.WindowManager

/**
 * Keeps an activity's input above the soft keyboard: the window resizes, or pans when it is full
 * screen. listener, when given, runs once the mode is set.
 */
class ActivityHelper(activity: Activity, fullScreen: Boolean, listener: (() -> Unit)?) {
    init {
        activity.window.setSoftInputMode(
            if (fullScreen) WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            else WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        // Runs synchronously, after setSoftInputMode, within the constructor.
        listener?.invoke()
    }
}
