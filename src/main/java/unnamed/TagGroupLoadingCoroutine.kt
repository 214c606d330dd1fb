/*
 * After one second, restarts the loading animation if the tag group list still shows no items; a
 * missing adapter counts as empty.
 */
package unnamed

import com.netease.boo.ui.TagGroupActivity
import kotlinx.coroutines.delay

class TagGroupLoadingCoroutine(private val activity: TagGroupActivity) {
    suspend operator fun invoke() {
        delay(1000L)
        val isListEmpty = (activity.viewBinding.tagGroupRecyclerView.adapter?.itemCount ?: 0) <= 0
        if (isListEmpty) {
            activity.viewBinding.loadingView.restartLoading()
        }
    }
}
