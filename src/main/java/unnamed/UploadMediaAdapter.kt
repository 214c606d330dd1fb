/*
 * Drives a RecyclerView over one flat mutable list holding group headers, single media, collapsed
 * multi-media bundles and tag rows, using view types 0 to 3. Each header owns the media and
 * bundles that follow it, up to the next tag row or header. The holders created here receive
 * callbacks that edit the shared list in place and then trigger a rebind. In those edits, deleting
 * a media may pull one member out of a nearby bundle, drop a header and tag left empty, or turn a
 * two-member bundle into a single item. The span lookup lets headers and tag rows take 4 spans and
 * everything else 1. It is installed only if a GridLayoutManager is already set when the adapter
 * is attached.
 */
package unnamed

import com.netease.boo.model.MediaType

import android.view.GestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.model.LocalMedia
import com.netease.qin.R
import kotlinx.coroutines.CoroutineScope
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * selected is the only backing store and is passed by reference to MediaGridViewHolder, so the
 * adapter and those holders read and change the same list.
 */
class UploadMediaAdapter(
    private val imageLoader: Launchable,
    private val scope: CoroutineScope,
    private val selected: MutableList<ListItem> = mutableListOf(),
    private val onTagRemoved: (position: Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the LocalMedia removed by a delete tap. When null, removals still happen but nobody
     * is told.
     */
    var onMediaRemoved: ((LocalMedia) -> Unit)? = null

    /**
     * Returns the backing list itself behind a read-only type, so later edits made by the adapter
     * show through it.
     */
    val items: List<ListItem> get() = selected

    fun updateFrom(newItems: List<ListItem>) = replaceItems(newItems)

    /**
     * clear() runs before addAll(), so newItems must not be the backing list itself; passing items
     * back in would leave the list empty.
     */
    fun replaceItems(newItems: List<ListItem>) {
        selected.clear()
        selected.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return selected.size
    }

    /**
     * Kinds other than the four listed fall back to view type 1, the single-media holder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (selected[position].type) {
            ItemType.GROUP -> 0
            ItemType.MEDIA -> 1
            ItemType.LOCAL_MORE_MEDIA -> 2
            ItemType.UPLOAD_TAG -> 3
            else -> 1
        }
    }

    /**
     * The callbacks below receive adapter positions at call time and index into selected directly,
     * so they rely on the list matching what is on screen.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                EditableDateGroupHolder(
                    imageLoader,
                    UploadInfoActivity.REQUEST_CODE_EDIT_DESC,
                    parent.inflateView(R.layout.item_upload_group_info),
                    { timeTaken, position ->
                        val now = System.currentTimeMillis()
                        // The editor delivers milliseconds while groups store microseconds; for
                        // example, 1,500 ms becomes 1,500,000 µs.
                        val lastGroup = selected[position] as UploadGroupItem
                        lastGroup.timeTakenMicros = timeTaken * 1000

                        // 把新的时间同步给组内的媒体
                        val itemSize = selected.size
                        // The walk stops at the first item that is neither MEDIA nor
                        // LOCAL_MORE_MEDIA, a tag row or the next header, so only this group's
                        // members are updated. Single media are also marked selected; bundled
                        // media only get the new time.
                        for (i in position + 1 until itemSize) {
                            if (selected[i].type == ItemType.MEDIA) {
                                val mItem = selected[i] as UploadMediaItem
                                mItem.media.timeTakenMicros = lastGroup.timeTakenMicros
                                mItem.media.isSelected = true
                            } else if (selected[i].type == ItemType.LOCAL_MORE_MEDIA) {
                                val localMs = (selected[i] as LocalMoreMediaItem).mediaItems
                                localMs.forEach {
                                    it.media.timeTakenMicros = lastGroup.timeTakenMicros
                                }
                            } else {
                                break
                            }
                        }
                        // Only the header row is rebound; member rows are not notified.
                        notifyItemRangeChanged(position, 1)
                    }
                )
            }
            1 -> {
                MediaGridViewHolder(
                    imageLoader,
                    UploadInfoActivity.REQUEST_CODE_MEDIA_PREVIEW,
                    scope,
                    selected,
                    parent.inflateView(R.layout.item_upload_media_info),
                    { position, isLocalMore, index ->
                        if (!isLocalMore) {
                            // The media is read before removeAt so the listener can be given the
                            // removed item.
                            val proMedia = (selected[position] as UploadMediaItem).media

                            selected.removeAt(position)
                            onMediaRemoved?.invoke(proMedia)
                            // 直接移开中间项目的话，需要再次排序媒体
                            if (position < selected.size - 1) {
                                // 中间的组只有一张，删掉后会剩余一个标签
                                if (selected[position - 1].type == ItemType.GROUP && selected[position].type == ItemType.UPLOAD_TAG && selected[position + 1].type == ItemType.GROUP) {
                                    // 删掉标签的时候删掉组
                                    selected.removeAt(position)
                                    // The tag at position is removed before the header at position
                                    // - 1; reversing the order would shift the tag down and remove
                                    // the wrong item. Example: [G, m, T, G2] with m deleted
                                    // becomes [G, T, G2], then [G, G2], then [G2].
                                    selected.removeAt(position - 1)
                                } else {
                                    // Scans at most indices position through position + 8, nine
                                    // items, and stops at a tag row. The first bundle it meets
                                    // gives up one member to fill the gap.
                                    for (i in position until selected.size) {
                                        // 遇到标签就停下
                                        val itemType = selected[i].type
                                        if (itemType == ItemType.UPLOAD_TAG) {
                                            break
                                        }
                                        // 最多往后看 8 项
                                        if (i > position + 8) {
                                            break
                                        }
                                        if (itemType == ItemType.LOCAL_MORE_MEDIA) {
                                            // A bundle of three or more, [a, b, c], becomes a at
                                            // i, followed by a new bundle wrapping the same, now
                                            // shortened list [b, c] at i + 1.
                                            val localMs =
                                                (selected[i] as LocalMoreMediaItem).mediaItems
                                            if (localMs.size > 2) {
                                                // 让其他部分向前移动，把第一个独立出来，去掉一个
                                                // l1 m1 m2 m3
                                                selected[i] = localMs[0]
                                                localMs.removeAt(0)
                                                // m1 l1 m2 m3
                                                // ... l1 ...
                                                selected.add(i + 1, LocalMoreMediaItem(localMs))
                                                // ... m1 l1 m2 m3 ...
                                            } else {
                                                // 直接把前面这个解开就可以了
                                                // m1 ml m3
                                                val localMs =
                                                    (selected[i] as LocalMoreMediaItem).mediaItems
                                                // A bundle of two or fewer is dissolved, and its
                                                // members are inserted at i in their original order.
                                                selected.removeAt(i)
                                                repeat(localMs.size) { index ->
                                                    selected.add(i + index, localMs[index])
                                                }
                                            }
                                            // Only the first bundle found is reshaped; later ones
                                            // keep their layout.
                                            break
                                        }
                                    }
                                }
                            } else {
                                // 最后一组已经空了，把组和标签一起删掉
                                if (selected[selected.size - 2].type == ItemType.GROUP && selected[selected.size - 1].type == ItemType.UPLOAD_TAG) {
                                    // This runs when the deleted item was at or near the end.
                                    // Removing the header at size - 2 first shrinks the list, so
                                    // size - 1 then points at the tag. Example: size 5, remove
                                    // index 3, then index 3 again.
                                    selected.removeAt(selected.size - 2)
                                    selected.removeAt(selected.size - 1)
                                }
                            }
                            // Several positions may have shifted, so the whole list is rebound
                            // rather than a range.
                            notifyDataSetChanged()
                        } else {
                            val localMM = selected[position] as LocalMoreMediaItem
                            // index selects the member inside the bundle; here the listener fires
                            // before removal, whereas the single-media branch fires it after.
                            val proMedia = localMM.mediaItems[index].media

                            onMediaRemoved?.invoke(proMedia)

                            // A bundle is never left holding one member: with two members, e.g.
                            // [a, b] with a deleted, the bundle's slot is replaced by b itself.
                            if (localMM.mediaItems.size == 2) {
                                localMM.mediaItems.removeAt(index)
                                selected[position] = localMM.mediaItems[0]
                            } else {
                                localMM.mediaItems.removeAt(index)
                            }
                            notifyDataSetChanged()
                        }
                    }
                )
            }
            2 -> {
                // The tapped bundle is removed and its members are inserted at the same position
                // in order. For example, a three-member bundle at 5 becomes items at 5, 6 and 7.
                UploadMediaViewHolder(
                    scope,
                    parent.inflateView(R.layout.item_upload_more_media),
                    {
                        // 解开合并的媒体
                        val mediaItemGroup = selected.removeAt(it) as LocalMoreMediaItem
                        selected.addAll(it, mediaItemGroup.mediaItems)
                        notifyDataSetChanged()
                    }
                )
            }
            3 -> {
                UploadTagViewHolder(
                    imageLoader,
                    UploadInfoActivity.REQUEST_CODE_SELECT_TAG,
                    parent.inflateView(R.layout.item_upload_tag_group),
                    {
                        // The adapter does not change the list for a tag removal; it only forwards
                        // the position, so the owner must update the items.
                        onTagRemoved(it)
                    }
                )
            }
            else -> {
                throw IllegalArgumentException()
            }
        }
    }

    /**
     * Click lambdas capture the position at bind time, which is why every list change above ends
     * in notifyDataSetChanged to rebind with fresh positions.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EditableDateGroupHolder) {
            val currentGroup = selected[position] as UploadGroupItem
            holder.currentGroup = currentGroup
            holder.position = position
            val containerView = holder.containerView
            val timeTaken = currentGroup.timeTakenMicros / 1000
            // The stored time is converted from microseconds to milliseconds, shifted by the
            // default zone's offset, then read and formatted as UTC, so the title shows the local
            // calendar date. A +8 h zone adds 28,800,000 ms.
            val localMillis = timeTaken + TimeZone.getDefault().getOffset(timeTaken)
            val groupTitleTextView = containerView.findViewById<TextView>(R.id.groupTitleTextView)
            // 不是今年的日期要带上年份
            var formatter = "M月d日"
            val now = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            val date = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            date.timeInMillis = localMillis
            // The shifted date's year is compared with the current year in UTC; when they differ,
            // the year is added to the title.
            if (now.get(Calendar.YEAR) != date.get(Calendar.YEAR)) {
                formatter = "yyyy年M月d日"
            }
            val pattern = if (formatter.isEmpty()) "yyyy/M/d" else formatter
            val format = SimpleDateFormat(pattern, Locale.getDefault())
            format.timeZone = TimeZone.getTimeZone("UTC")
            groupTitleTextView.text = format.format(localMillis)
            // Either the description or the hint is faded in, and the other is hidden, so exactly
            // one of the two shows.
            if (currentGroup.desc.isNotEmpty()) {
                containerView.findViewById<TextView>(R.id.editCommentHintTextView).setGone()
                val descInfoPanelTextView = containerView.findViewById<TextView>(R.id.descInfoPanelTextView)
                descInfoPanelTextView.fadeIn()
                descInfoPanelTextView.text = currentGroup.desc
            } else {
                val editCommentHintTextView = containerView.findViewById<TextView>(R.id.editCommentHintTextView)
                editCommentHintTextView.fadeIn()
                containerView.findViewById<TextView>(R.id.descInfoPanelTextView).setGone()
                editCommentHintTextView.text =
                    containerView.getStringRes(R.string.upload_info_text_view_edit_description_hint)
            }
        } else if (holder is MediaGridViewHolder) {
            val mediaItem = selected[position] as UploadMediaItem
            holder.containerView.findViewById<View>(R.id.mediaDeleteAnchorView).setClickAction {
                holder.deleteMedia(position)
            }
            holder.containerView.findViewById<ImageView>(R.id.mediaImageView).setClickAction {
                holder.openPreview(mediaItem)
            }
            // Images pass holder.loadListener, while videos load without it and hide the duration
            // text.
            when (mediaItem.media.type) {
                MediaType.IMAGE -> {
                    val uri = mediaItem.media.uri
                    holder.containerView.findViewById<ImageView>(R.id.mediaImageView).loadUrlWithRadius(
                        uri.toString(),
                        holder.placeholderDrawable,
                        holder.errorDrawable,
                        holder.cornerRadius,
                        holder.loadListener
                    )

                }
                MediaType.VIDEO -> {
                    val uri = mediaItem.media.uri

                    holder.containerView.findViewById<TextView>(R.id.videoTimeTextView).setInvisible()
                    holder.containerView.findViewById<ImageView>(R.id.mediaImageView).loadUrlWithRadius(
                        uri.toString(),
                        holder.placeholderDrawable,
                        holder.errorDrawable,
                        holder.cornerRadius,
                    )
                }
            }
        } else if (holder is UploadMediaViewHolder) {
            val item = selected[position] as LocalMoreMediaItem
            holder.run {
                val hideCountTextView = holder.containerView.findViewById<TextView>(R.id.hideCountTextView)
                hideCountTextView.fadeIn()
                // The badge counts the hidden members; a four-member bundle shows "+3" over its
                // first item.
                hideCountTextView.text = "+${item.mediaItems.size - 1}"

                // 显示第一张
                val mediaItem = item.mediaItems[0]
                when (mediaItem.media.type) {
                    MediaType.IMAGE -> {
                        val uri = mediaItem.media.uri
                        holder.containerView.findViewById<ImageView>(R.id.mediaImageView).loadUrlWithRadius(
                            uri.toString(),
                            holder.placeholderDrawable,
                            holder.errorDrawable,
                            holder.cornerRadius,
                            holder.loadListener
                        )

                    }
                    MediaType.VIDEO -> {
                        val uri = mediaItem.media.uri

                        holder.containerView.findViewById<TextView>(R.id.videoTimeTextView).setInvisible()
                        holder.containerView.findViewById<ImageView>(R.id.mediaImageView).loadUrlWithRadius(
                            uri.toString(),
                            holder.placeholderDrawable,
                            holder.errorDrawable,
                            holder.cornerRadius,
                        )
                    }
                }
                holder.containerView.findViewById<ImageView>(R.id.mediaImageView).setClickAction {
                    // Tapping the thumbnail calls the expand callback created in
                    // onCreateViewHolder, which dissolves the bundle in place.
                    holder.expand(position)
                }
            }
        } else if (holder is UploadTagViewHolder) {
            val uploadTagListItem = selected[position] as UploadTagListItem
            val containerView = holder.containerView
            val tagsRecyclerView = containerView.findViewById<RecyclerView>(R.id.tagsRecyclerView)
            // A fresh horizontal layout manager and UploadTagAdapter are attached on every bind,
            // replacing whatever a recycled row held.
            tagsRecyclerView.layoutManager =
                LinearLayoutManager(containerView.context, LinearLayoutManager.HORIZONTAL, false)
            tagsRecyclerView.adapter = UploadTagAdapter(uploadTagListItem.tagList, R.drawable.icon_detail_tag)
            containerView.findViewById<ConstraintLayout>(R.id.tagListLayout).setClickAction {
                holder.onTagListClick(position, uploadTagListItem)
            }
            // 让标签列表上的手势交给整个条目处理
            containerView.findViewById<RecyclerView>(R.id.tagsRecyclerView).setOnTouchListener { _, event ->
                if (event.action == android.view.MotionEvent.ACTION_UP) holder.onTagListClick(position, uploadTagListItem)
                // Returning false leaves the touch unconsumed, so the tag list can still scroll,
                // while ACTION_UP also triggers the same click as the surrounding layout.
                false
            }
        } else throw IllegalArgumentException()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        val sizeLookup: GridLayoutManager.SpanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // When the list is empty, any span query gets 4, the full header width,
                    // instead of indexing into an empty list.
                    if (selected.isEmpty()) {
                        return 4
                    }
                    return when (selected[position].type) {
                        // 组标题位置
                        ItemType.GROUP -> 4
                        // 标签位置
                        ItemType.UPLOAD_TAG -> 4
                        // 其他位置
                        else -> 1
                    }
                }
            }
        // The lookup is set only if the RecyclerView already has a GridLayoutManager, so the
        // layout manager must be assigned before this adapter.
        if (recyclerView.layoutManager is GridLayoutManager) {
            (recyclerView.layoutManager as GridLayoutManager).spanSizeLookup = sizeLookup
        }
    }
}
