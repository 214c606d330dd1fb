/*
 * Opens WebActivity for the saved user with the result of fetchAccessPwd; throws
 * NullPointerException if no user is saved.
 */
package unnamed

import com.netease.boo.ui.SettingActivity
import com.netease.boo.ui.WebActivity

class SettingWebOpener(private val activity: SettingActivity) {
    suspend operator fun invoke() {
        val user = AppPreferences.user!!
        val accessToken = withDefaultContext {
            fetchAccessPwd(user)
        }
        WebActivity.start(activity, accessToken, "")
    }
}
