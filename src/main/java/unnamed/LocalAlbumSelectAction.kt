package unnamed

import com.netease.boo.ui.LocalAlbumActivity
import com.netease.boo.util.view.MultiSelectRecyclerView

class LocalAlbumSelectAction(private val activity: LocalAlbumActivity, private val multiSelectView: MultiSelectRecyclerView) : Function2<Int, LocalMediaItem, Unit> {
    override fun invoke(position: Int, localMediaItem: LocalMediaItem) {
        activity.multiSelected = true
        multiSelectView.multiSelectStartPosition = position
        // The drag does the opposite of the first item's state: it selects if that item was
        // unselected, otherwise it deselects.
        multiSelectView.multiSelectAction = !localMediaItem.isSelected
        multiSelectView.multiSelectState = "multi_select_normal"
        // The event is reported only when a user is signed in.
        if (AppPreferences.user != null) {
            LoggableEvent.LogReporter.report(AlbumPageEvent(AppPreferences.user!!.unsafeId, AlbumPageEvent.Page.LOCAL_ALBUM_PAGE))
        }
        (this.multiSelectView.adapter as LocalAlbumAdapter).setItemSelected(position, localMediaItem, !localMediaItem.isSelected)
    }
}
