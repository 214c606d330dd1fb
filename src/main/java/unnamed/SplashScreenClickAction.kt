/*
 * Opens the startup cover settings screen when the settings screen's row is tapped; the action is
 * a click lambda object bound to that activity.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.netease.boo.ui.SettingActivity
import com.netease.boo.ui.SplashScreenSettingActivity

/** Settings' "startup cover" row. */
class SplashScreenClickAction(private val activity: SettingActivity) : (View) -> Unit {
    /**
     * Passes null where the poster editor passes a request code.
     */
    override fun invoke(view: View) = activity.launchActivity(Intent(activity, SplashScreenSettingActivity::class.java), null)
}

