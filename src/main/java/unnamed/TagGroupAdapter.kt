/*
 * Feeds a grid with a title row followed by one cell per tag group of a child. Position 0 is the
 * title, so every tag position is offset by one into tagGroups. When the adapter is attached to a
 * GridLayoutManager, it installs a span lookup that makes the title span the whole row. Each cell
 * shows a rounded, face-centred cover from the group's first media, or an empty placeholder, plus
 * the group name and media count. Tapping a cell launches TagAlbumActivity with the child id, the
 * tapped tag and every tag name.
 */
package unnamed

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.model.Child
import com.netease.boo.model.TagGroup
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.netease.boo.ui.TagAlbumActivity
import com.netease.qin.R

class TagGroupAdapter(
        private val launchable: Launchable,
        var tagGroups: List<TagGroup>,
        private val child: Child
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val TAG_ITEM_TYPE_TITLE = 0
        private const val TAG_ITEM_TYPE_TAG = 1
    }

    /**
     * Every row after the title uses this type, and it never changes.
     */
    private val itemViewType: Int = TAG_ITEM_TYPE_TAG

    /**
     * The extra row is the title, so an empty tagGroups still shows one row.
     */
    override fun getItemCount(): Int = tagGroups.size + 1

    override fun getItemViewType(position: Int): Int = if (position == 0) TAG_ITEM_TYPE_TITLE else itemViewType

    // The title row spans the whole grid row, every tag takes a single cell.
    class TagGroupSpanSizeLookup(private val layoutManager: RecyclerView.LayoutManager) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int = when (position) {
            // With 3 spans, the title takes all 3 and sits alone on its row.
            0 -> (layoutManager as GridLayoutManager).spanCount
            else -> 1
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        // Any other layout manager keeps its default span sizes.
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup = TagGroupSpanSizeLookup(layoutManager)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The title holder gets no binding here; its text was set when it was created.
        if (holder !is TagGroupViewHolder) return
        // Removes the title offset: position 1 maps to tagGroups[0].
        val tagGroup = tagGroups[position - 1]
        holder.tagGroup = tagGroup
        if (!tagGroup.medias.isNullOrEmpty()) {
            val item = tagGroup.medias.first()
            // The face-region crop is listed before RoundedCorners, so the corners are rounded on
            // the cropped image.
            holder.binding.tagCoverImageView.loadImageWithRadiusDefaults(
                    MediaUtil.resolveMediaUrl(item, 480, "2"),
                    radiusDp = holder.cornerRadius,
                    transformations = listOf(
                            FaceRegionCenterCrop(item.width, item.height, item.faceRegion),
                            RoundedCorners(holder.cornerRadius)
                    )
            )
        } else {
            holder.binding.tagCoverImageView.setImageResource(R.drawable.pic_empty_page)
            holder.binding.tagCoverImageView.setBackgroundResource(R.drawable.bg_empty_tag)
        }
        holder.binding.tagTextView.text = tagGroup.name
        // A null media list shows "0" instead of failing.
        holder.binding.countTextView.text = tagGroup.medias?.size?.toString() ?: "0"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = if (viewType == TAG_ITEM_TYPE_TITLE) {
        TextView(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).also {
                it.bottomMargin = AppUtils.dpToPxInt(resources, 8)
            }
            // The title is formatted with the child's name at creation, not on bind.
            text = String.format(getStringRes(R.string.tag_group_title), child.name)
            setTextColor(getColorCompat(R.color.text_main_content))
            textSize = 26F
            applyTextStroke()
        }.let { TitleViewHolder(it) }
    } else {
        ItemTagGroupBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
        ).let {
            TagGroupViewHolder(it) { tagGroup ->
                val tags = tagGroups.map { tg -> tg.name }.toTypedArray()
                val intent = Intent(launchable.context, TagAlbumActivity::class.java)
                intent.putExtra("child_id", child.id)
                intent.putExtra("current_tag", tagGroup.name)
                intent.putExtra("tags", tags)
                // The activity is launched with request code 0.
                launchable.launchActivity(intent, 0)
            }
        }
    }
}

/** The grid's title row. */
class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view)

/** One tag group's cell; a tap opens the group with the tag shown. */
class TagGroupViewHolder(val binding: ItemTagGroupBinding, onClick: (TagGroup) -> Unit) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Set on every bind, and the click action reads it at tap time, so a recycled holder reports
     * the group it currently shows.
     */
    lateinit var tagGroup: TagGroup
    /**
     * 8 dp converted to pixels once per holder, used for both the load radius and the
     * RoundedCorners transformation.
     */
    val cornerRadius = AppUtils.dpToPxInt(binding.root.resources, 8)

    init {
        binding.root.setClickAction { onClick(tagGroup) }
    }
}
