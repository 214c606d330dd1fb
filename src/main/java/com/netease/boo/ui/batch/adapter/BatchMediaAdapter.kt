/*
 * Builds the batch screen's grid from one flat list in which description headers and media cells
 * mix, and tells them apart by view type. Selection lives on each BatchMediaItem; a drag,
 * select-all or a cell's own check box changes it, and every path ends in onSelectionChanged,
 * which recomputes allSelected and calls refreshAction. Selection changes are sent as a
 * BatchMediaPayload, so the bind redraws only the check box and keeps the loaded thumbnail.
 */
package com.netease.boo.ui.batch.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.model.MediaType
import com.netease.boo.ui.batch.MainBatchActivity
import com.netease.qin.R
import kotlinx.coroutines.launch
import unnamed.BatchMediaItem
import unnamed.BatchMediaPayload
import unnamed.DescriptionItem
import unnamed.ListItem
import unnamed.MediaItemViewHolder
import unnamed.VideoDurationCoroutine
import unnamed.inflateView
import unnamed.setGone

/**
 * The batch screen's grid: a day's descriptions as full-width headers, each followed by its media
 * cells. In batch mode the cells show their check boxes; at most [maximumSelectableSize] are selected.
 */
class BatchMediaAdapter(
    var items: List<ListItem>,
    val maximumSelectableSize: Int,
    private val activity: MainBatchActivity,
    private val refreshAction: () -> Unit,
    private val previewLauncher: (Int) -> Unit,
    private val onOpenCallback: () -> Unit,
    private val onInvokeListener: (Int, BatchMediaItem) -> Unit,
    private val onLimitListener: () -> Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read only while binding, so a new value shows on cells as they are bound again.
     */
    var batchMode = false
    /**
     * Recomputed after each selection change; since all() is true for an empty list, a grid with
     * no media counts as all selected.
     */
    var allSelected = false

    /**
     * Builds a new list on each call, in list order, skipping the headers.
     */
    fun getMediaItems(): List<BatchMediaItem> = items.filterIsInstance<BatchMediaItem>()

    fun getSelectedCount() = getMediaItems().count { it.selected }

    /** Sets one cell's selection (a drag over the grid), then the screen's counts. */
    fun setSelected(position: Int, selected: Boolean) {
        (items[position] as BatchMediaItem).selected = selected
        // The payload makes onBindViewHolder stop after the check box, so the thumbnail is not
        // loaded again.
        notifyItemChanged(position, BatchMediaPayload(true))
        onSelectionChanged()
    }

    /** Selects every cell, up to the limit, or none. */
    fun selectAll(select: Boolean) {
        var count = 0
        // The increment runs only while select is true, because && skips it otherwise; with a
        // limit of 9 and 12 cells, count runs 0 to 8 for the first nine, then 9 < 9 fails and the
        // last three stay unselected.
        getMediaItems().forEach { it.selected = select && count++ < maximumSelectableSize }
        // The range covers the headers too; their bind ignores the payload and only sets their
        // text.
        notifyItemRangeChanged(0, itemCount, BatchMediaPayload(true))
        onSelectionChanged()
    }

    /**
     * Also handed to every media view holder, so a tap on a single check box updates the same
     * state.
     */
    private fun onSelectionChanged() {
        allSelected = getMediaItems().all { it.selected }
        refreshAction()
    }

    override fun getItemCount() = items.size

    /**
     * Type 1 is a media cell; anything else is type 0 and is bound as a DescriptionItem.
     */
    override fun getItemViewType(position: Int) = if (items[position] is BatchMediaItem) 1 else 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The headers span the whole row of the grid.
        (recyclerView.layoutManager as? GridLayoutManager)?.let { grid ->
            grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Runs only when the grid uses a GridLayoutManager; a media cell takes one column.
                override fun getSpanSize(position: Int) = if (getItemViewType(position) == 1) 1 else grid.spanCount
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 1) {
            MediaItemViewHolder(parent.inflateView(R.layout.item_main_batch_media), activity, { onSelectionChanged() }, previewLauncher,
                onOpenCallback, onInvokeListener, onLimitListener)
        } else object : RecyclerView.ViewHolder(parent.inflateView(R.layout.item_main_album_description)) {}

    /**
     * An empty payload list means a full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = onBindViewHolder(holder, position, mutableListOf())

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = items[position]
        if (holder !is MediaItemViewHolder) {
            // A type 0 position must hold a DescriptionItem, or this cast throws.
            holder.itemView.findViewById<TextView>(R.id.mainDescTextView).text = (item as DescriptionItem).content.value
            return
        }
        item as BatchMediaItem
        holder.item = item
        holder.selectionMode = batchMode
        val checkBox = holder.containerView.findViewById<View>(R.id.mediaSelectorCheckBox)
        checkBox.visibility = if (batchMode) View.VISIBLE else View.GONE
        // Runs on both the full and the payload bind, so the check box always matches
        // item.selected.
        holder.updateCheckBox(item.selected, false)
        // A payload only changes the selection; a full bind loads the thumbnail and a video's length.
        if (payloads.isNotEmpty()) return
        // Posted so the cell has been laid out and its width is known when the thumbnail is sized.
        holder.containerView.post { holder.bindMedia(item.media, holder.containerView.width) }
        val timeView = holder.containerView.findViewById<TextView>(R.id.videoTimeTextView)
        if (item.media.mediaType == MediaType.VIDEO) {
            // The length is fetched in the activity's coroutine scope and given the cell's view.
            activity.launch(block = VideoDurationCoroutine(item.media, holder.containerView))
        } else {
            // A recycled cell may still show an earlier video's time, so a photo hides it.
            timeView.setGone()
        }
    }
}
