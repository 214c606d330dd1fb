/*
 * Two-argument callback that toggles a media item's selection in the host
 * QuickLocateResultActivity and notifies its listeners. The selected argument is the state before
 * the toggle: true removes the item, false adds it, and listeners receive the new state.
 */
package unnamed

import com.netease.boo.model.Media
import com.netease.boo.ui.quickLocate.QuickLocateResultActivity
import kotlin.jvm.internal.Lambda

class MediaSelectionToggle(val fragment: QuickLocateSearchFragment) : Lambda<Unit>(2), (Media, Boolean) -> Unit {
    override fun invoke(media: Media, selected: Boolean) {
        val hostActivity = fragment.activity
        // Fails with ClassCastException when the fragment is hosted by another activity.
        val resultActivity = hostActivity as QuickLocateResultActivity
        // Toggles are ignored while loading or when changes are not allowed.
        if (resultActivity.isLoading || !resultActivity.canModify) {
            return
        }
        if (!resultActivity.batchMode) {
            resultActivity.setBatchMode(true)
        }
        if (selected) {
            resultActivity.selectedMedia.remove(media)
        } else {
            resultActivity.selectedMedia.add(media)
        }
        resultActivity.updateSelectionUi()
        for (change in resultActivity.selectionListeners) {
            change.onSelectionChanged(media, !selected)
        }
    }
}
