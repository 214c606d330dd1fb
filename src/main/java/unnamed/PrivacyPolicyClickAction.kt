package unnamed

import android.view.View
import android.widget.TextView
import com.netease.boo.ui.AboutPeekabooActivity
import com.netease.boo.ui.LicenseActivity
import com.netease.qin.R

/**
 * About's "privacy policy" row: opens the agreement page (user agreement and privacy policy, the
 * page the login screen's licence line opens) under the row's text.
 */
class PrivacyPolicyClickAction(private val activity: AboutPeekabooActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val title = activity.findViewById<TextView>(R.id.privacyPolicyTextView)!!.text.toString()
        LicenseActivity.launch(activity, null, title, "https://app.example/html/agreement/all.html")
    }
}
