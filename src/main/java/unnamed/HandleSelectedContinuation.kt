package unnamed

import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.ui.upload.LocalUploadInfoActivity

suspend fun LocalUploadInfoActivity.handleSelected() {
	// The items are built from the selection in the order it lists them.
	val selectedLocalMediaList = DeviceUtil.selection().items.map {
		it.data
	}

	LocalMediaPrefetcher.instance.prefetch(selectedLocalMediaList, promote = false)

	val items = buildItems(selectedLocalMediaList)
	((findCachedView(ViewIds.uploadInfoRecyclerView) as RecyclerView).adapter as UploadInfoAdapter)
		.replaceItems(items)

	// The counts are refreshed before the upload button becomes usable.
	updateUploadCounts()
	(findCachedView(ViewIds.uploadButton) as Button).enableView()
}
