/*
 * Checks how PermissionRequester treats required and optional permissions on a Robolectric
 * FragmentActivity. The requester is expected to add a fragment tagged PermissionRequester and
 * request the permissions. answer stands in for the system's reply by handing results to that
 * fragment, then runs the main looper so any dialog or callback follows.
 */
package app.util

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Looper.getMainLooper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class PermissionRequesterTest {

    /**
     * Results are given in the order the permissions were asked, read from Robolectric's record of
     * the last request, and are sent with request code 7001.
     */
    private fun answer(activity: FragmentActivity, vararg results: Int) {
        val fragment = activity.supportFragmentManager.findFragmentByTag("PermissionRequester")!!
        val asked = shadowOf(activity).lastRequestedPermission.requestedPermissions
        fragment.onRequestPermissionsResult(7001, asked, results)
        shadowOf(getMainLooper()).idle()
    }

    @Test
    fun refusingARequiredPermissionExplainsThenRunsTheCallback() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var calls = 0
        // A fresh requester is built for each round, but all share calls, so callback runs can be
        // counted across rounds.
        fun requester() = PermissionRequester(activity).apply {
            setMessage("App需要设备唯一标识号才能使用")
            setRequiredPermissions(listOf(Manifest.permission.READ_PHONE_STATE))
            setOptionalPermissions(listOf(Manifest.permission.ACCESS_FINE_LOCATION))
            setCallback { calls++ }
        }

        // only an optional one refused: nothing to say
        requester().request()
        answer(activity, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        requester().request()
        // Denying the required phone-state permission shows the explanation dialog, and the
        // callback waits until its positive button is pressed.
        answer(activity, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("App需要设备唯一标识号才能使用", shadowOf(dialog).message)
        assertEquals(0, calls)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(1, calls)
    }
}
