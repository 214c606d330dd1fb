/*
 * Abstract base screen that lists local media waiting for upload in a four-column grid, grouped by
 * the day each item was taken. onCreate builds the grid, then a coroutine awaits
 * LocalMediaPrefetcher and passes buildItems output to UploadMediaAdapter; buildItems also
 * recomputes the image and video counts shown by updateUploadCounts. onActivityResult writes
 * results from child screens back into the adapter rows: tags and descriptions, each copied to the
 * media of one day's group by walking adjacent rows. finish cancels prefetching and clears
 * prefetched data, keeping data for uploads still in progress.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.netease.boo.model.LocalMedia
import com.netease.boo.model.MediaType
import com.netease.boo.network.response.VipTicketResp
import com.netease.boo.repository.UploadRepository
import com.netease.qin.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import java.util.Calendar
import java.util.Comparator
import java.util.TimeZone

abstract class UploadInfoActivity : LockCheckActivity() {
    abstract fun getPageTitle(): String
    abstract fun loadUploadInfo()

    companion object {
        // Intent extra keys read from child screen results in onActivityResult.
        private const val KEY_RET_DESC = "ret_desc"
        private const val KEY_RET_GROUP_DATE = "ret_group_date"
        private const val KEY_RET_TAGS = "ret_selected_tags"
        const val KEY_POSITION = "ret_position"

        /* Start new activity for result */
        const val REQUEST_CODE_EDIT_DESC = 0xFF01
        // Request codes that onActivityResult dispatches on; each must stay distinct.
        const val REQUEST_CODE_SELECT_UPLOAD = 0xFF02
        const val REQUEST_CODE_MEDIA_PREVIEW = 0xFF03
        const val REQUEST_CODE_SELECT_TAG = 0xFF04
    }

    /**
     * Filled from the default display in onCreate; protected so subclasses can size their views
     * from it.
     */
    protected val screenSize = Point()

    /**
     * lateinit: reading it before a subclass assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ticketMap: Map<String, VipTicketResp>
    @JvmField
    var videoCount: Int = 0
    @JvmField
    var imageCount: Int = 0
    /**
     * Adapter index of the tag row a tag selection is for; -1 until set, and read when
     * REQUEST_CODE_SELECT_TAG returns.
     */
    var selectedPosition: Int = -1
    private var loadJob: Job? = null
    private var resumeJob: Job? = null

    /**
     * Number of media that get their own grid cell per day before the rest are folded into one
     * LocalMoreMediaItem.
     */
    internal val maxGroupSize = 8

    /**
     * Flattens media newest first into rows: for each day a header, up to maxGroupSize media rows,
     * one overflow row if needed, then a tag row holding the union of that day's tags. Example: 10
     * photos on one day give a header, 7 media rows, an overflow row with the 8th to 10th, and a
     * tag row (10 rows). An empty list yields one empty tag row.
     */
    fun buildItems(localMediaList: List<LocalMedia>): List<ListItem> {
        imageCount = 0
        videoCount = 0

        val calendar = Calendar.getInstance(TimeZone.getDefault())
        // DAY_OF_MONTH is never 0, so the first media always starts a new group.
        var lastDate: Triple<Int, Int, Int> = Triple(0, 0, 0)
        var groupMediaCount = 0

        val items = mutableListOf<ListItem>()
        val mediaPendingGroup = mutableListOf<UploadMediaItem>()

        // tags in same date are aggregated in one list
        val groupTags = mutableSetOf<String>()

        for (media in localMediaList.sortedWith(DateDescComparator())) {
            // Micros to millis; the day is taken in the device's default time zone, so the same
            // media can group differently elsewhere.
            calendar.timeInMillis = media.timeTakenMicros/1000
            val date = Triple(
                first = calendar.get(Calendar.YEAR),
                second = calendar.get(Calendar.MONTH),
                third = calendar.get(Calendar.DAY_OF_MONTH)
            )
            if (lastDate != date) {
                // new group start here, add any pending media items for previous group
                if (mediaPendingGroup.isNotEmpty()) {
                    // Copied because mediaPendingGroup is cleared and reused for the next group.
                    items.add(LocalMoreMediaItem(mediaPendingGroup.toMutableList()))
                    mediaPendingGroup.clear()
                }
                // add tag list of last group
                if (items.size > 0) {
                    items.add(
                        UploadTagListItem(
                            groupTags.toList() /* List<String>.copy() */,
                        )
                    )
                    groupTags.clear()
                }
                // The header keeps the first media's originalTimeMicros and description, and the
                // description fills both desc and unSubmittedDesc.
                items.add(
                    UploadGroupItem(
                        media.originalTimeMicros,
                        media.description,
                        media.description,
                    )
                )
                groupMediaCount = 0
                // reset last date to current date
                lastDate = date
            }
            // add media to group, the rest of a group beyond maxGroupSize goes into one row item
            if (groupMediaCount < maxGroupSize) {
                items.add(UploadMediaItem(media))
                groupMediaCount++
            } else {
                // On the ninth media of a day, the eighth media row is pulled back out of items,
                // so the overflow row starts at the eighth item; that last row is always an
                // UploadMediaItem here because the group just added maxGroupSize of them.
                if (groupMediaCount == maxGroupSize && mediaPendingGroup.isEmpty()) {
                    mediaPendingGroup.add(items.removeAt(items.size - 1) as UploadMediaItem)
                }
                mediaPendingGroup.add(UploadMediaItem(media))
            }
            // Tags of overflow media are collected too.
            groupTags.addAll(media.tags)
            // Media of any other type add to neither count.
            when (media.type) {
                MediaType.VIDEO -> videoCount++
                MediaType.IMAGE -> imageCount++
            }
        }

        // the last group
        if (mediaPendingGroup.isNotEmpty()) {
            // Not copied, because the list is no longer used after this.
            items.add(LocalMoreMediaItem(mediaPendingGroup))
        }
        items.add(
            UploadTagListItem(
                groupTags.toList(),
            )
        )
        groupTags.clear()

        return items
    }

    /**
     * Shows the total, then a parenthesized breakdown in which each string resource is used as a
     * format with one count argument. With both counts nonzero the two formats are joined by a
     * space and filled with imageCount then videoCount, and with both zero the breakdown is empty.
     */
    fun updateUploadCounts() {
        findViewById<TextView>(R.id.uploadCountTextView).text =
            String.format(resources.getString(R.string.upload_info_upload_count), imageCount + videoCount)

        findViewById<TextView>(R.id.divideUploadCountTextView).text =
            when {
                imageCount > 0 && videoCount > 0 -> {
                    val format =
                        "(" + "${getString(R.string.upload_info_upload_image_count)} ${getString(R.string.upload_info_upload_video_count)}" + ")"
                    String.format(format, imageCount, videoCount)
                }
                imageCount <= 0 && videoCount > 0 -> {
                    val format = "(" + getString(R.string.upload_info_upload_video_count) + ")"
                    String.format(format, videoCount)
                }
                imageCount > 0 && videoCount <= 0 -> {
                    val format = "(" + getString(R.string.upload_info_upload_image_count) + ")"
                    String.format(format, imageCount)
                }
                else -> ""
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_upload_info)

        // Deprecated display API, but it fills screenSize before subclasses use it.
        windowManager.defaultDisplay.getSize(screenSize)

        updateUploadCounts()
        // set up text stroke
        val uploadCountTextView = findViewById<TextView>(R.id.uploadCountTextView)
        uploadCountTextView.applyTextStroke()

        val uploadRecyclerView = findViewById<RecyclerView>(R.id.uploadInfoRecyclerView)
        uploadRecyclerView.layoutManager = GridLayoutManager(uploadRecyclerView.context, 4)
        uploadRecyclerView.adapter = UploadMediaAdapter(
            this,
            this,
            onTagRemoved = { PositionUpdater(this@UploadInfoActivity).invoke(it) }
        ).also {
            it.onMediaRemoved = { media -> LocalMediaRemover(this@UploadInfoActivity).invoke(media) }
        }
        (uploadRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false // disable flashing animation
        val spacing = uploadRecyclerView.resources.getDimensionPixelOffset(R.dimen.grid_spacing_upload_info)
        uploadRecyclerView.addItemDecoration(
            SpacingItemDecoration(spacing, spacing, spacing)
        )

        val uploadButton = findViewById<Button>(R.id.uploadButton)
        uploadButton.text = getString(R.string.upload_info_button_next_step)
        uploadButton.setClickAction { OpenUploadSelectAction(this@UploadInfoActivity).invoke(it) }

        // Kept so onDestroy can cancel the load if the screen closes before the prefetch
        // completes.
        loadJob = launchMain {
            val localMediaList = LocalMediaPrefetcher.await()

            // An empty prefetch leaves the adapter as constructed, and the counts are left
            // unchanged.
            if (localMediaList.isNotEmpty()) {
                val uiListItems = buildItems(localMediaList)
                (uploadRecyclerView.adapter as UploadMediaAdapter).updateFrom(uiListItems)
            }
        }

        // Runs on the main thread right after the grid is set up, while the media load is still
        // pending.
        loadUploadInfo()
        launchMain { UploadInfoInitCoroutine(this@UploadInfoActivity).run() }
    }

    /**
     * Newest first by timeTakenMicros; equal times compare as 0, and sortedWith is stable, so ties
     * keep their input order.
     */
    private class DateDescComparator : Comparator<LocalMedia> {
        override fun compare(a: LocalMedia, b: LocalMedia): Int {
            return compareValues(b.timeTakenMicros, a.timeTakenMicros)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loadJob?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume: each resume starts a new resumeUpload coroutine, and each pause
        // cancels it.
        resumeJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        resumeJob = launchMain {
            UploadRepository.resumeUpload()
        }
    }

    override fun finish() {
        // Launched through DispatcherProvider rather than the activity's scope, so it still runs
        // after the activity is gone. It collects mediaHash of active uploads whose state is not
        // 4, cancels prefetching, then cleans prefetched data apart from those hashes.
        DispatcherProvider.INSTANCE.launchIo {
            val uploadingIds = UploadRepository.activeUploads
                .mapNotNull { if (it.state != 4) it.mediaHash else null }
                .toSet()
            LocalMediaPrefetcher.cancelPrefetch()
            LocalMediaPrefetcher.cleanPrefetched(uploadingIds)
        }
        super.finish()
    }

    @Suppress("NestedBlockDepth")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_SELECT_UPLOAD -> {
                // Execution continues after finish() here, and with an empty adapter finish() is
                // also called for any result code.
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                val uploadRecyclerAdapter: UploadMediaAdapter =
                    findViewById<RecyclerView>(R.id.uploadInfoRecyclerView).adapter as UploadMediaAdapter

                /* finish when the media list is empty */
                if (uploadRecyclerAdapter.itemCount <= 0) {
                    finish()
                }
            }
            REQUEST_CODE_MEDIA_PREVIEW -> {
                val uploadRecyclerView = findViewById<RecyclerView>(R.id.uploadInfoRecyclerView)
                val uploadRecyclerAdapter: UploadMediaAdapter = uploadRecyclerView.adapter as UploadMediaAdapter

                // With every row gone, the screen closes after a 300 ms delay and skips scrolling.
                if (uploadRecyclerAdapter.itemCount <= 0) {
                    launchMain {
                        delay(300)
                        finish()
                    }
                    return
                }

                if (resultCode == Activity.RESULT_OK) {
                    // Missing data or extra falls back to position 0, the top of the list.
                    val mediaPosition = data?.getIntExtra("media_position", 0) ?: 0
                    uploadRecyclerView.layoutManager?.scrollToPosition(mediaPosition)
                }
            }
            REQUEST_CODE_SELECT_TAG -> {
                if (resultCode != Activity.RESULT_OK) return

                val selectedTags = data?.getStringArrayListExtra(KEY_RET_TAGS)?.toList() ?: emptyList()

                val uploadRecyclerAdapter: UploadMediaAdapter =
                    findViewById<RecyclerView>(R.id.uploadInfoRecyclerView).adapter as UploadMediaAdapter

                // A selectedPosition that does not point to a tag row leaves everything unchanged.
                val tagListItem = uploadRecyclerAdapter.items[selectedPosition] as? UploadTagListItem ?: return

                tagListItem.tagList = selectedTags

                // Walks backward from the tag row through that day's media and overflow rows and
                // stops at its header. Example: header 0, media 1 to 3, tag 4 visits 3, 2, 1 and
                // then breaks at 0.
                for (index in (selectedPosition - 1).coerceAtLeast(0) downTo 0) {
                    val item = uploadRecyclerAdapter.items[index]
                    if (item.type == ItemType.MEDIA) {
                        item as UploadMediaItem
                        item.media.tags = selectedTags
                    } else if (item.type == ItemType.LOCAL_MORE_MEDIA) {
                        item as LocalMoreMediaItem
                        item.mediaItems.forEach {
                            it.media.tags = selectedTags
                        }
                    } else break
                }

                // Only the tag row is redrawn; the media objects are changed in place.
                uploadRecyclerAdapter.notifyItemChanged(selectedPosition)
            }
            REQUEST_CODE_EDIT_DESC -> {
                var groupDate: String?
                var groupPosition: Int
                var resultDesc: String

                if (resultCode == Activity.RESULT_OK) {
                    resultDesc = data?.getStringExtra(KEY_RET_DESC) ?: ""
                    // checkNotNull throws IllegalStateException if the result carries no group
                    // date, and groupPosition must index an UploadGroupItem or the casts below
                    // throw.
                    groupDate = checkNotNull(data?.getStringExtra(KEY_RET_GROUP_DATE))
                    groupPosition = data!!.getIntExtra(KEY_POSITION, 0)
                    // Only non-empty descriptions not already in recentSearches are pushed to the
                    // front. The per-date cache is written for every non-empty description.
                    if (resultDesc.isNotEmpty()) {
                        if (!SharedCache.recentSearches.contains(resultDesc)) {
                            SharedCache.recentSearches.add(0, resultDesc)
                        }
                        SharedCache.cache[groupDate] = resultDesc
                    }

                    val uploadRecyclerAdapter: UploadMediaAdapter =
                        findViewById<RecyclerView>(R.id.uploadInfoRecyclerView).adapter as UploadMediaAdapter

                    (uploadRecyclerAdapter.items[groupPosition] as UploadGroupItem).desc = resultDesc
                    (uploadRecyclerAdapter.items[groupPosition] as UploadGroupItem).unSubmittedDesc = resultDesc
                    // Walks forward from the header through its media and overflow rows and stops
                    // at the next other row, normally the tag row. Example: header 5, media 6 to
                    // 12, overflow 13, tag 14 updates 6 to 13.
                    for (index in groupPosition + 1 until uploadRecyclerAdapter.items.size) {
                        val item = uploadRecyclerAdapter.items[index]
                        if (item.type == ItemType.MEDIA) {
                            item as UploadMediaItem
                            item.media.description = resultDesc
                        } else if (item.type == ItemType.LOCAL_MORE_MEDIA) {
                            item as LocalMoreMediaItem
                            item.mediaItems.forEach {
                                it.media.description = resultDesc
                            }
                        } else break
                    }
                    uploadRecyclerAdapter.notifyItemChanged(groupPosition)
                }
                // A cancelled edit keeps the typed text only as unSubmittedDesc; desc and the
                // media descriptions stay as they were.
                if (resultCode == Activity.RESULT_CANCELED) {
                    resultDesc = data?.getStringExtra(KEY_RET_DESC) ?: ""
                    groupPosition = data?.getIntExtra(KEY_POSITION, 0) ?: 0

                    val uploadRecyclerAdapter: UploadMediaAdapter =
                        findViewById<RecyclerView>(R.id.uploadInfoRecyclerView).adapter as UploadMediaAdapter

                    (uploadRecyclerAdapter.items[groupPosition] as UploadGroupItem).unSubmittedDesc = resultDesc

                    uploadRecyclerAdapter.notifyItemChanged(groupPosition)
                }
            }
        }
    }
}
