/*
 * Turns the current selection into upload list items. It reads each selected entry's data,
 * prefetches it, replaces the adapter's items, refreshes the counts and then enables the upload
 * button.
 */
package unnamed

import android.widget.Button
import com.netease.qin.R
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.ui.upload.LocalUploadInfoActivity

suspend fun LocalUploadInfoActivity.handleSelected() {
	val selectedLocalMediaList = SelectionTrackerHolder.get().items.map {
		it.data
	}

	LocalMediaPrefetcher.prefetch(selectedLocalMediaList, false)

	val items = buildItems(selectedLocalMediaList)
	(findViewById<RecyclerView>(R.id.uploadInfoRecyclerView).adapter as UploadMediaAdapter)
		.replaceItems(items)

	updateUploadCounts()
	// The button is enabled only after the new items and counts are in place.
	findViewById<Button>(R.id.uploadButton).isEnabled = true
}

/** Starts handleSelected on the screen's main scope (its Java caller can't call a suspend function). */
fun launchHandleSelected(activity: LocalUploadInfoActivity) = activity.launchMain { activity.handleSelected() }
