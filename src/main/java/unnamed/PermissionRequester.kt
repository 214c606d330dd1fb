package unnamed

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * The app's runtime-permission helper: checks a permission, and asks for permissions through
 * PermissionRequestFragment, reporting to a Callback. A rationale dialog (MessageDialog) uses
 * RationaleCancelListener and RationaleConfirmListener as its negative and positive callbacks.
 */
object PermissionRequester {

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
    @JvmStatic
    fun checkPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)

    /** Asks for the permissions not held yet; the callback hears the result once. */
    @JvmStatic
    fun requestPermissions(activity: FragmentActivity, permissions: Array<String>, callback: Callback) {
        PermissionRequestFragment.requestPermissions(activity, permissions, callback)
    }

    /**
     * onGranted when every permission is held after the request; onDeniedPermissions with the
     * ones still denied otherwise; onDenied when the user declines the rationale before any
     * request is made.
     */
    abstract class Callback : PermissionRequestFragment.PermissionListener {
        abstract fun onGranted()

        abstract fun onDenied()

        abstract fun onDeniedPermissions(denied: ArrayList<String>)

        override fun onResult(result: Map<String, Int>) {
            val denied = ArrayList(result.filterValues { it != PackageManager.PERMISSION_GRANTED }.keys)
            if (denied.isEmpty()) onGranted() else onDeniedPermissions(denied)
        }
    }

    /** The rationale's cancel: counts as a denial. */
    class RationaleCancelListener(private val callback: Callback) : () -> Unit {
        override fun invoke() = callback.onDenied()
    }

    /** The rationale's confirm: goes on to the system request. */
    class RationaleConfirmListener(
        private val activity: FragmentActivity,
        private val permissions: Array<String>,
        private val callback: Callback
    ) : () -> Unit {
        override fun invoke() = requestPermissions(activity, permissions, callback)
    }
}
