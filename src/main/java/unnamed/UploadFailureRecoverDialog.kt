/*
 * Shows a two-button alert whose confirm button opens this app's page in the system settings.
 */
package unnamed

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.netease.qin.R

/** Storage access was refused: the dialog says so and offers the app's system settings. */
class UploadFailureRecoverDialog : DialogFragment() {
    /**
     * Cancel has no listener, so it only dismisses. Confirm builds a "package:" URI from the
     * context's package name, so ACTION_APPLICATION_DETAILS_SETTINGS opens this app's own page.
     * requireContext throws if the fragment is no longer attached.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.permission_upload_desc)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm) { _, _ ->
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null)))
            }
            .create()
}
