/*
 * Toggles one media item in the hosting result activity's selection, ignoring clicks while it is
 * loading. `selected` is the state before the click, so true removes and false adds. The UI is
 * refreshed and every listener receives the new state, !selected.
 */
package unnamed

import com.netease.boo.model.Media
import com.netease.boo.ui.quickLocate.QuickLocateResultActivity

class QuickLocateToggleAction(private val fragment: QuickLocateSearchFragment) : (Media, Boolean) -> Unit {
    override fun invoke(media: Media, selected: Boolean) {
        val activity = fragment.activity as QuickLocateResultActivity

        if (activity.isLoading) {
            return
        }

        if (selected) {
            activity.selectedMedia.remove(media)
        } else {
            activity.selectedMedia.add(media)
        }

        activity.updateSelectionUi()

        for (listener in activity.selectionListeners) {
            listener.onSelectionChanged(media, !selected)
        }
    }
}
