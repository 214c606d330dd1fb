/*
 * Waits half a second, then hides the fragment's activity reply view if the lookup returns one.
 */
package unnamed

import com.netease.boo.ui.fragment.MeFragment
import com.netease.qin.R
import kotlinx.coroutines.delay

suspend fun MeFragment.refreshActivityLayoutCoroutine() {
    delay(500L)

    with(findCachedViewById(R.id.activityReplyView)) {
        this?.setInvisible()
    }
}
