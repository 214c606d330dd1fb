/*
 * Opens a web page at the URL resolved for the stored current user; throws if no user is stored.
 */
package unnamed

import com.netease.boo.ui.SettingActivity
import com.netease.boo.ui.WebActivity

suspend fun SettingActivity.tokenWebLaunchCoroutine() {
    val user = AppPreferences.currentUser!!
    val url = UserUrlResolver.resolveUrl(user)
    WebActivity.start(this, url, "")
}
