package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.netease.boo.model.Media
import com.netease.boo.model.TargetKind
import com.netease.boo.ui.MediaPickerActivity
import com.netease.boo.util.view.NavigationBarView
import com.netease.boo.util.view.ToolbarView
import com.netease.qin.R

/** View binding of activity_time_poster_media_picker, in the form the Android build generates. */
class ActivityTimePosterMediaPickerBinding(
    val root: ConstraintLayout, val bottomLayout: ConstraintLayout, val childNameTextView: TextView, val doneButton: Button,
    val emptyAlbumTextView: TextView, val mediaRecyclerView: RecyclerView, val navigationBarView: NavigationBarView,
    val refreshLayout: SwipeRefreshLayout, val selectedInfoTextView: TextView, val selectedMediaRecyclerView: RecyclerView,
    val selectorBottomAnchorView: View, val toolbar: ToolbarView
)

/** A media cell of the picker's grid; [selected] while it is on the poster's list. */
class MediaItem2(@JvmField val media: Media, @JvmField var selected: Boolean = false) : ListItem(ItemType.MEDIA)

/** The day header of the picker's grid (item_group_selector): the child's age and the date. */
class GroupSelectorViewHolder(root: View, @JvmField val ageTextView: TextView, @JvmField val dateTextView: TextView, @JvmField val mode: TargetKind) :
    RecyclerView.ViewHolder(root)

/** The picked media, in poster slot order: a tap shows it in the grid, its cross takes it off. */
class ItemListAdapter2(val items: MutableList<Media>, private val onClick: (Media) -> Unit, private val onRemove: (Media) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_time_poster_selected_media, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val media = items[position]
        val thumbnail = holder.itemView.findViewById<ImageView>(R.id.thumbnailImageView)
        thumbnail.loadImage(MediaUtil.resolveMediaUrl(media, null, "3"))
        thumbnail.setClickAction { onClick(media) }
        holder.itemView.findViewById<View>(R.id.removeImageView).setClickAction { onRemove(media) }
    }
}

/** Day headers take the whole row of the grid, media cells one column. */
class GridSpanSizeLookup(private val layoutManager: GridLayoutManager, private val adapter: BatchMediaAdapter3) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int) = if (adapter.items[position] is MediaItem2) 1 else layoutManager.spanCount
}

/** Pull to refresh: the shown child's media sync again. */
class MediaRefreshListener(private val activity: MediaPickerActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        MediaCacheRepository.syncChild(activity.currentChild.id)
    }
}

/** Scrolling the grid folds the picked list down to half its height. */
class MediaScrollListener(private val activity: MediaPickerActivity) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) activity.animateBottomLayoutHeight(activity.screenWidth / 2)
    }
}

/** A tap on a grid thumbnail: the picker selects with the check box only. */
object MediaSelectorCallback : (Int) -> Unit {
    override fun invoke(position: Int) {}
}

/** Whether one more media may be picked: not once the poster's slots are all taken. */
class MediaSelectorHandler(private val activity: MediaPickerActivity, private val recyclerView: RecyclerView) : () -> Boolean {
    override fun invoke() = activity.selectedMediaList.size < activity.maxSelectedCount
}

/** A picked media tapped: the grid scrolls to it. */
class SelectedMediaClickAction(private val activity: MediaPickerActivity) : (Media) -> Unit {
    override fun invoke(media: Media) = activity.scrollToMedia(media)
}

/** A picked media's cross: off the list, and its grid cell unchecked. */
class SelectedMediaRemoveAction(private val activity: MediaPickerActivity) : (Media) -> Unit {
    override fun invoke(media: Media) = MediaPickerActivity.removeSelectedMedia(activity, media)
}

/** The child's name: the children to pick from in a popup; another child's media fill the grid. */
class ChildNameClickAction(private val activity: MediaPickerActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val layout = activity.layoutInflater.inflate(R.layout.popup_window_children, null)
        val popup = ChildPickerDialog(activity.window, layout)
        layout.findViewById<RecyclerView>(R.id.childRecyclerView).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = ChildPickerAdapter(activity.children, activity.currentChild) { child ->
                popup.dismiss()
                if (child.id != activity.currentChild.id) {
                    activity.currentChild = child
                    activity.binding.childNameTextView.text = child.name
                    activity.loadChildMedia(child)
                }
            }
        }
        popup.showAsDropDown(view, 0, 0, 0)
    }
}
