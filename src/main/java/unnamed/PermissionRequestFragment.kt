/*
 * Requests runtime permissions through a headless fragment attached to the activity under a fixed
 * tag. It reports the outcome to a listener as a map from each permission name to a PackageManager
 * grant constant. requestPermissions reuses the tagged fragment or commits a new one immediately,
 * splits permissions that are already granted from denied ones, and stores the granted list and
 * the listener on the fragment. It then either reports everything as granted at once or asks the
 * system for the denied permissions. onRequestPermissionsResult merges the system results with the
 * stored granted list, calls the listener once and clears both fields. A second call before the
 * result arrives replaces the stored listener and granted list.
 */
package unnamed

import android.content.pm.PackageManager
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class PermissionRequestFragment : Fragment() {

    companion object {

        /**
         * The tag is what findFragmentByTag uses, so repeated calls on one activity reuse the
         * fragment that is already attached.
         */
        @JvmField
        val TAG = (PermissionRequestFragment::class.java.canonicalName ?:
        PermissionRequestFragment::class.java.simpleName) + ".5OKVuWyIzwvB8rdE"

        @JvmStatic
        fun requestPermissions(
                activity: FragmentActivity,
                permissions: Array<String>,
                listener: PermissionListener
        ): PermissionRequestFragment {
            // The returned instance is not the one that handles the request
            val newFragment = PermissionRequestFragment()
            val fragment = activity.supportFragmentManager.let { manager ->
                (manager.findFragmentByTag(TAG) as? PermissionRequestFragment) ?: PermissionRequestFragment().also {
                    // commitNow attaches the fragment synchronously, so its activity is available
                    // straight away and the next call finds it by tag.
                    manager.beginTransaction().add(it, TAG).commitNow()
                }
            }
            val granted = mutableListOf<String>()
            val denied = mutableListOf<String>()
            fragment.listener = listener
            // If the fragment has no activity, each permission is reported as granted without any
            // check.
            fragment.activity?.also { context ->
                permissions.forEach { permission ->
                    if (PermissionRequester.checkPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                        denied.add(permission)
                    } else {
                        granted.add(permission)
                    }
                }
                fragment.grantedPermissions = granted
                if (denied.isEmpty()) {
                    // An empty permissions array also lands here, and the listener receives an
                    // empty map.
                    fragment.notifyAllGranted(permissions, listener)
                } else {
                    // Only the denied permissions go to the system, and the granted ones are added
                    // back when the result arrives.
                    fragment.requestPermissions(denied.toTypedArray(), REQUEST_CODE)
                }
            } ?: let {
                fragment.notifyAllGranted(permissions, listener)
            }

            return newFragment
        }

        private const val REQUEST_CODE = 0
    }

    /**
     * Reports each requested permission as PERMISSION_GRANTED, then clears the listener and the
     * granted list so a later system callback cannot report again.
     */
    fun notifyAllGranted(permissions: Array<String>, listener: PermissionListener) {
        listener.onResult(permissions.associateWith { PackageManager.PERMISSION_GRANTED })
        this.listener = null
        this.grantedPermissions = null
    }

    private val viewCache = mutableMapOf<Int, View>()
    private var listener: PermissionListener? = null
    private var grantedPermissions: List<String>? = null

    override fun onDestroyView() {
        super.onDestroyView()

        viewCache.clear()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CODE -> {
                // Names and results are paired by index. For example, denied [CAMERA] returning
                // [-1] plus a stored granted [LOCATION] gives {CAMERA=-1, LOCATION=0}. If the
                // system returns empty arrays, only the stored granted permissions appear.
                val resultMap = permissions.zip(grantResults.asIterable()).toMap().toMutableMap()
                val grantedPermissions = this.grantedPermissions
                if (grantedPermissions != null) {
                    grantedPermissions.forEach { permission ->
                        resultMap[permission] = PackageManager.PERMISSION_GRANTED
                    }
                }

                listener?.onResult(resultMap)
                // Clearing the listener makes each request report at most once.
                listener = null
                this.grantedPermissions = null
            }
        }
    }

    interface PermissionListener {
        fun onResult(result: Map<String, Int>)
    }

}
