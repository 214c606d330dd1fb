package unnamed

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.netease.qin.R

/**
 * Asks the user to consent to the user agreement and privacy policy. Agreeing records the consent
 * and runs [onGranted]; disagreeing closes the screen that asked.
 */
class PermissionDialog(private val activity: Activity) : Dialog(activity) {
    @JvmField
    var onGranted: (() -> Unit)? = null

    init {
        setContentView(R.layout.dialog_permission)
        setCancelable(false)
        findViewById<View>(R.id.permissionAgreeButton)!!.setOnClickListener {
            // 0 marks consent given; FetchAndSaveContinuation then stores the policy time of the
            // server's config in its place.
            AppPreferences.showUSPPTimeMillis = 0L
            dismiss()
            onGranted?.invoke()
        }
        findViewById<View>(R.id.permissionDisagreeButton)!!.setOnClickListener {
            dismiss()
            activity.finish()
        }
    }
}
