/*
 * Shows a two-row list dialog on the screen and passes the picked row's index plus one to
 * choosePhoto.
 */
package tech.telbebex.livechat.app.util

import androidx.appcompat.app.AlertDialog
import tech.telbebex.livechat.app.money.SociatyApplyActivity

/** Asks where the photo comes from: the camera (mode 1) or the gallery (mode 2). */
object PhotoChooser {
    fun show(activity: SociatyApplyActivity) {
        AlertDialog.Builder(activity)
            .setItems(arrayOf("拍照", "从相册选择")) { _, which -> activity.choosePhoto(which + 1) }
            .show()
    }
}
