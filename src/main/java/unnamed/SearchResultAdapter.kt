/*
 * Shows mixed search results in a RecyclerView. Each QuickLocateHolder's quickLocate category maps
 * to an int view type, onCreateViewHolder inflates the matching layout, and the payload-aware
 * onBindViewHolder casts the item to its concrete class and fills the view. Media cells handle
 * selection: at bind time the holder copies the adapter's selectionMode and reads the item's
 * isSelected, while taps and long presses are passed back through the constructor callbacks. The
 * adapter never changes selection itself, so the caller must update the items and notify,
 * optionally with a SelectionPayload to animate the change.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.model.Child
import com.netease.boo.model.Media
import com.netease.boo.model.MediaType
import com.netease.boo.model.TargetKind
import com.netease.boo.model.PageSource
import com.netease.boo.ui.MediaPreviewActivity
import com.netease.boo.ui.quickLocate.QuickLocateCategory
import com.netease.qin.R
import kotlinx.android.synthetic.main.item_search_result_comment.view.*
import kotlinx.android.synthetic.main.item_search_result_desc.view.*
import kotlinx.android.synthetic.main.item_search_result_group.view.*
import kotlinx.android.synthetic.main.item_search_result_location.view.*
import kotlinx.android.synthetic.main.item_search_result_media.view.*
import kotlinx.android.synthetic.main.item_search_result_tag_group.view.*

class SearchResultAdapter(
    val launchable: Launchable,
    val onMediaSelectionChanging: (Media, isSelected: Boolean) -> Unit,
    val onMediaLongClick: (Media, isSelected: Boolean) -> Unit,
    val data: MutableList<QuickLocateHolder>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Read only while binding and copied into each MediaViewHolder, so changing it has no visible
    // effect until the affected cells are rebound.
    var selectionMode: Boolean = false

    override fun getItemCount(): Int = data.size

    // These ints must match the cases in onCreateViewHolder; they are not in enum order (FILL_VIEW
    // is 4, TAG_GROUP is 6). The when covers every QuickLocateCategory value, so a new value will not
    // compile until it gets a type here.
    override fun getItemViewType(position: Int): Int {
        return when (data[position].quickLocate) {
            QuickLocateCategory.GROUP -> 0
            QuickLocateCategory.DESCRIPTION -> 1
            QuickLocateCategory.MEDIA -> 2
            QuickLocateCategory.COMMENT -> 3
            QuickLocateCategory.TAG_LIST -> 6
            QuickLocateCategory.LOCATION -> 5
            QuickLocateCategory.FILL_VIEW -> 4
        }
    }

    // All binding happens in this overload, and the two-argument one is left empty. Only the first
    // payload is examined. If it is a SelectionPayload, its selected flag only decides whether the
    // scale change animates; the checked state always comes from item.isSelected. A full bind with
    // an empty payload list snaps to the final state.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val typeSafePayload = payloads.getOrNull(0) as? SelectionPayload
        when (holder) {
            is GroupViewHolder -> {
                // Each cast depends on getItemViewType pairing a category with the right item
                // class; a mismatch throws ClassCastException here.
                val item = data[position] as SearchResultGroupItem
                // The age text is computed from the group time and the child's birth time, using
                // TargetKind.CHILD when there is no current child.
                holder.containerView.ageInfoPanelTextView.apply {
                    applyTextStroke()
                    text = DateFormatter.formatAge(
                        item.groupTimeLocalMills,
                        item.childBirthTimeMillis,
                        true,
                        true,
                        ChildrenRepository.currentChild?.albumType ?: TargetKind.CHILD
                    )
                }
                holder.containerView.mediaDateTextView.text = DateFormatter.format(item.groupTimeLocalMills)
            }
            is DescViewHolder -> bindDesc(holder, data[position] as SearchResultDescItem)
            is MediaViewHolder -> {
                val item = data[position] as MediaItem
                val isItemSelected = item.isSelected
                // For example, notifyItemChanged(pos, SelectionPayload) with selected = true
                // animates the shrink; any other payload or none applies it instantly.
                val animate = typeSafePayload?.selected ?: false
                holder.mediaItem = item
                holder.selectionMode = selectionMode

                val containerView = holder.containerView
                // Holders are recycled, so both branches of each visibility and drawable choice
                // below must be set on every bind.
                if (selectionMode) {
                    containerView.mediaSelectorCheckBox.visibility = View.VISIBLE
                } else {
                    containerView.mediaSelectorCheckBox.setInvisible()
                }

                if (isItemSelected) {
                    containerView.mediaSelectorCheckBox.setImageDrawable(holder.checkedDrawable)
                    // With a label width of 100 px, the translation is (1 - 0.7804878) * 100 / 2 ≈
                    // 11 px, and the label moves that far up and left. Before layout the width is
                    // 0, so no translation is applied.
                    holder.animateSelection(
                        targetScale = holder.thumbScale,
                        translation = (1f - holder.thumbScale) * containerView.videoTimeTextView.width / 2f,
                        shouldAnimate = animate
                    )
                } else {
                    containerView.mediaSelectorCheckBox.setImageDrawable(holder.uncheckedDrawable)
                    holder.animateSelection(
                        targetScale = 1f,
                        translation = 0f,
                        shouldAnimate = animate
                    )
                }

                // Posting defers the load until the image view has been measured, so its width can
                // be passed when resolving the URL.
                containerView.mediaImageView.post { containerView.mediaImageView.loadImage(MediaUtil.resolveMediaUrl(item.media, containerView.mediaImageView.width, "2"), holder.placeholderDrawable) }
                // The privacy icon shows only for this exact privacy string; any other value,
                // including null, hides it.
                if (item.media.privacy == "somebody_can_see") {
                    containerView.privacyImageView.visibility = View.VISIBLE
                } else {
                    containerView.privacyImageView.setGone()
                }

                when (item.media.mediaType) {
                    MediaType.VIDEO -> {
                        val media = item.media
                        val videoTimeTextView = containerView.videoTimeTextView
                        // A zero duration hides the label, and non-video media always hide it.
                        if (media.videoDurationMillis == 0L) {
                            videoTimeTextView.setGone()
                        } else {
                            videoTimeTextView.visibility = View.VISIBLE
                            videoTimeTextView.text = DurationFormatter.format(media.videoDurationMillis, false)
                        }
                    }
                    else -> containerView.videoTimeTextView.setGone()
                }
            }
            is CommentViewHolder -> bindComment(holder, data[position] as SearchResultCommentItem)
            is FillViewHolder -> bindFillView(holder, data[position] as SearchResultFillViewItem)
            is LocationViewHolder -> bindLocation(holder, data[position] as HighlightedLocationItem)
            is TagGroupViewHolder -> {
                val tagGroup = data[position] as SearchResultTagListItem
                bindTagGroup(holder, tagGroup)
            }
        }
    }

    // Each int must match getItemViewType. Media holders receive the adapter's own data list, so
    // later changes to that list are visible to them when a tap builds the preview list.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> GroupViewHolder(parent.inflateView(R.layout.item_search_result_group))
            1 -> DescViewHolder(parent.inflateView(R.layout.item_search_result_desc))
            2 -> MediaViewHolder(parent.inflateView(R.layout.item_search_result_media), onMediaSelectionChanging, onMediaLongClick, data)
            3 -> CommentViewHolder(parent.inflateView(R.layout.item_search_result_comment))
            4 -> FillViewHolder(parent.inflateView(R.layout.item_search_result_fill_view))
            5 -> LocationViewHolder(parent.inflateView(R.layout.item_search_result_location))
            6 -> TagGroupViewHolder(launchable, parent.inflateView(R.layout.item_search_result_tag_group))
            else -> throw IllegalArgumentException("Unrecognized item type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // not used
    }

    class GroupViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView)
    class DescViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView)
    class CommentViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView)

    private fun bindDesc(holder: DescViewHolder, item: SearchResultDescItem) {
        with(holder.containerView) {
            descInfoPanelTextView.text = item.highlightedContent.value as CharSequence
        }
    }

    private fun bindComment(holder: CommentViewHolder, item: SearchResultCommentItem) {
        with(holder.containerView) {
            commentTextView.text = item.spannable.value as CharSequence
        }
    }

    private fun bindLocation(holder: LocationViewHolder, item: HighlightedLocationItem) {
        with(holder.containerView) {
            locationTextView.text = item.highlighted.value as CharSequence
        }
    }

    private fun bindFillView(holder: FillViewHolder, item: SearchResultFillViewItem) {
        // The cast assumes a GridLayoutManager; under any other layout manager it throws.
        // Reassigning layoutParams makes the new height take effect.
        val params = holder.itemView.layoutParams as GridLayoutManager.LayoutParams
        params.height = item.height
        holder.itemView.layoutParams = params
    }

    // A new layout manager and UploadTagAdapter are created on every bind, using the highlighted
    // text of each tag.
    private fun bindTagGroup(holder: TagGroupViewHolder, item: SearchResultTagListItem) {
        val containerView = holder.containerView
        containerView.tagsRecyclerView.apply {
            layoutManager = LinearLayoutManager(holder.launchable.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = UploadTagAdapter(item.tagList.map { it.highlighted.value as CharSequence }, R.drawable.icon_detail_tag)
        }
    }

    class MediaViewHolder(
        val containerView: View,
        val onMediaSelectionChanging: (Media, isSelected: Boolean) -> Unit,
        val onMediaLongClick: (Media, isSelected: Boolean) -> Unit,
        val data: List<QuickLocateHolder>
    ) : RecyclerView.ViewHolder(containerView) {

        companion object {
            const val DEFAULT_INDEX = 0
        }

        var selectionMode: Boolean = false

        /**
         * Assigned on each bind and read by the listeners at click time, so a click before the
         * first bind would throw UninitializedPropertyAccessException.
         */
        internal lateinit var mediaItem: MediaItem

        // Thumbnail scale while the item is selected
        val thumbScale = 0.7804878f
        /**
         * Duration in milliseconds shared by the thumbnail scale and the label translation, so
         * both move in step.
         */
        val animationDuration = 200L

        val checkedDrawable = containerView.getDrawableCompat(R.drawable.icon_checkbox_24_selected)
        val uncheckedDrawable = containerView.getDrawableCompat(R.drawable.icon_checkbox_24_unselected)

        val placeholderDrawable = containerView.resources.getDrawable(R.drawable.image_placeholder_round_corner, null)
        val cornerRadius = containerView.resources.getDimension(R.dimen.image_corner_radius).toInt()

        init {
            // Passes the current selection state. The callback decides the new state and must
            // trigger a rebind for the checkbox to change.
            containerView.mediaSelectorCheckBox.setClickAction {
                onMediaSelectionChanging(mediaItem.media, mediaItem.isSelected)
            }

            // Returning true consumes the long press, so the click action below does not also
            // fire.
            containerView.mediaImageView.setOnLongClickListener { onMediaLongClick(mediaItem.media, mediaItem.isSelected); true }
            // Outside selection mode, a tap opens the preview on all media rows in list order. For
            // example, with data [group, A, desc, B], tapping B passes the list [A, B] and index
            // 1. If the id is not found, the index is -1. Nothing opens when the media's child
            // cannot be found. In selection mode, a tap acts like the checkbox.
            containerView.mediaImageView.setClickAction {
                if (!selectionMode) {
                    val allMediaList = data.filterIsInstance(MediaItem::class.java).map { it.media }
                    val index = allMediaList.indexOfFirst { it.id == mediaItem.media.id }

                    val child = ChildrenRepository.getChild(mediaItem.media.childId)
                    if (child != null) {
                        val launcher = ViewUtils.createActivityLauncher(containerView.context)
                        MediaPreviewActivity.launch(launcher, DEFAULT_INDEX, index, allMediaList, child, PageSource.SEARCH)
                    }
                } else {
                    onMediaSelectionChanging(mediaItem.media, mediaItem.isSelected)
                }
            }
        }

        /**
         * Animates or directly sets the thumbnail scale together with the video label translation.
         * The translation is negated so the label moves toward the top-left as the thumbnail
         * shrinks.
         */
        fun animateSelection(targetScale: Float, translation: Float, shouldAnimate: Boolean) {
            if (shouldAnimate) {
                containerView.mediaImageView.animate()
                    .scaleX(targetScale)
                    .scaleY(targetScale)
                    .setDuration(animationDuration)
                    .setInterpolator(DecelerateInterpolator(1.2f))
                    .start()

                containerView.videoTimeTextView.animate()
                    .translationX(-translation)
                    .translationY(-translation)
                    .setDuration(animationDuration)
                    .setInterpolator(DecelerateInterpolator(1.2f))
                    .start()
            } else {
                containerView.mediaImageView.scaleX = targetScale
                containerView.mediaImageView.scaleY = targetScale

                containerView.videoTimeTextView.translationX = -translation
                containerView.videoTimeTextView.translationY = -translation
            }
        }
    }

    class LocationViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView)
    // Has no containerView field; bindFillView works only on itemView's layout params.
    class FillViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    // Holds the launchable so that bindTagGroup can take its context for the horizontal
    // LinearLayoutManager.
    class TagGroupViewHolder(val launchable: Launchable, val containerView: View) : RecyclerView.ViewHolder(containerView) {
        companion object {
            const val EMPTY_INDEX = 0
        }
    }
}
