package unnamed

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.model.LocalMedia
import com.netease.qin.R
import kotlinx.coroutines.CoroutineScope

/** A media cell of the upload info list (MediaItem). */
class UploadMediaItem(val media: LocalMedia) : ListItem(ItemType.MEDIA)

/** The last cell of a long date group: its first media, and how many more it hides (MediaRowItem). */
class LocalMoreMediaItem(val mediaItems: MutableList<UploadMediaItem>) : ListItem(ItemType.LOCAL_MORE_MEDIA)

/** The "more" cell: a tap puts the hidden media back in the list. */
class UploadMediaViewHolder(
    val coroutineScope: CoroutineScope,
    val containerView: View,
    private val onExpand: (Int) -> Unit
) : RecyclerView.ViewHolder(containerView) {
    val placeholderDrawable: Drawable? = containerView.getDrawableCompat(R.drawable.image_placeholder_round_corner)
    val errorDrawable: Drawable? = containerView.getDrawableCompat(R.drawable.image_placeholder_error)
    val cornerRadius = containerView.resources.getDimension(R.dimen.image_corner_radius).toInt()
    val loadListener: com.bumptech.glide.request.RequestListener<Drawable>? = null

    fun expand(position: Int) = onExpand(position)
}

/** The tag row closing a date group (UploadMediaAdapter2): its tags; a tap opens the tag picker. */
class UploadTagViewHolder(
    @JvmField val launchable: Launchable,
    @JvmField val position: Int,
    val containerView: View,
    @JvmField val onItemClick: (Int) -> Unit
) : RecyclerView.ViewHolder(containerView) {
    fun onTagListClick(position: Int, item: UploadTagListItem) {
        UploadTagAddClickListener(this, position, item).invoke(containerView)
    }
}

/** The tags of a date group, one chip each (the first with the tag icon). */
class UploadTagAdapter(private val tags: List<CharSequence>, private val iconRes: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = tags.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_add_tag, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).apply {
            text = tags[position]
            setCompoundDrawablesRelativeWithIntrinsicBounds(if (position == 0) iconRes else 0, 0, 0, 0)
            isClickable = false
        }
    }
}
