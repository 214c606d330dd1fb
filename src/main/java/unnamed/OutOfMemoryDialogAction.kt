package unnamed

import com.netease.boo.model.Child
import com.netease.boo.ui.AlbumStorageActivity
import com.netease.boo.util.view.ExpandedRecyclerView
import kotlin.jvm.internal.Lambda
import unnamed.AnalyticsBusHolder.AnalyticsBus

/**
 * Upgrade action of the album out-of-memory dialog.
 *
 * Logs the event, clears the selection, opens the album storage page and dismisses the dialog.
 */
class OutOfMemoryDialogAction(
    private val child: Child,
    private val recyclerView: ExpandedRecyclerView,
    private val selection: TimeChildrenFilterItem,
    private val host: Launchable,
    private val callback: MediaBatchCopyDialog
) : Lambda<Unit>(0), Function0<Unit> {

    /**
     * Order matters: track the event, clear the selection, open the storage page, and dismiss the
     * dialog last.
     */
    override fun invoke() {
        AnalyticsBus.post(VipEntranceAction(
            "album_out_of_memory_dialog",
            "upgrade",
            child.id
        ))

        // Clear selection before navigating
        selection.selected = false; recyclerView.adapter?.notifyDataSetChanged()

        // host is passed as the launch origin and shares the entry point string with the tracked
        // event.
        host.let {
            AlbumStorageActivity.start(
                it, null,
                childId = child.id,
                from = "album_out_of_memory_dialog"
            )
        }

        callback.dismiss()
    }
}
