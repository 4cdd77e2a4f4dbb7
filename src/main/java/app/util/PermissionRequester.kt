/*
 * Works in three steps. request finds the permissions not yet granted, then a headless
 * ResultFragment is attached and asks the system, and the answer comes back as the list of refused
 * names. Only the refusal of a required permission leads anywhere; refused optional ones are
 * silent. Unlike PermissionRequest, nothing runs when everything is already granted.
 */
package app.util

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import app.widget.ConfirmDialog

/**
 * Asks for the permissions a screen needs. The optional ones are asked along and may be refused;
 * when a required one is refused, [message] tells the user why it is needed, and closing that
 * message runs the callback.
 */
class PermissionRequester(private val activity: FragmentActivity) {
    private var message = ""
    private var required: List<String> = emptyList()
    private var optional: List<String> = emptyList()
    private var callback: () -> Unit = {}

    fun setMessage(message: String) {
        this.message = message
    }

    fun setRequiredPermissions(permissions: List<String>) {
        required = permissions
    }

    fun setOptionalPermissions(permissions: List<String>) {
        optional = permissions
    }

    /** Runs when a required permission is refused, once the user has read why it is needed. */
    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    fun request() {
        // Required and optional permissions are asked together in one system request.
        val missing = (required + optional).filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        // When nothing is missing, no fragment is attached and the callback never runs.
        if (missing.isEmpty()) return
        val fragment = ResultFragment()
        fragment.onResult = { refused -> onResult(refused) }
        activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNow()
        fragment.requestPermissions(missing.toTypedArray(), REQUEST_CODE)
    }

    private fun onResult(refused: List<String>) {
        // E.g. with camera required and location optional, refusing only location returns here,
        // while refusing the camera shows the message.
        if (refused.none { it in required }) return
        ConfirmDialog(activity).setMessage(message).setPositiveButton(onClick = callback).show()
    }

    /** Receives the answer to the request for the screen. */
    class ResultFragment : Fragment() {
        var onResult: (List<String>) -> Unit = {}

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // Answers carrying any other request code are ignored.
            if (requestCode != REQUEST_CODE) return
            // The fragment removes itself once it has its answer. Allowing state loss lets this
            // happen even after the activity has saved its state.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            // Permissions and results are index-aligned. A missing result counts as refused, so an
            // empty result array marks every asked permission refused.
            onResult(permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED })
        }
    }

    companion object {
        private const val TAG = "PermissionRequester"
        /**
         * Public so that PermissionRequest sends its requests with the same code the fragment
         * checks.
         */
        const val REQUEST_CODE = 7001
    }
}
