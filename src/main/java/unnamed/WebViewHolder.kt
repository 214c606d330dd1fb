package unnamed

import android.view.View
import android.widget.Toast
import com.netease.boo.ui.AboutPeekabooActivity
import com.netease.qin.R

/**
 * About's version row: asks the server for the newest app (LatestAppChecker, forced, since the
 * user asked) and shows its update dialog; with no newer version the row's "latest" message is
 * shown. The version text follows what the server answered.
 */
class WebViewHolder(private val activity: AboutPeekabooActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.launchMain {
            LatestAppChecker({
                activity.refreshVersionText()
                Toast.makeText(activity, activity.getString(R.string.setting_update_last_version).format("4.27.60"), Toast.LENGTH_SHORT).show()
            }, { activity.refreshVersionText() }, true, activity).check()
        }
    }
}
