/*
 * Shows the media in SelectedMediaStore as a four-column grid, grouped first by local calendar day
 * and then by groupId, with one header per group whose description the user can edit. onCreate
 * builds the flat items list once and hands it to UploadInfoAdapter. onActivityResult then changes
 * those items in place when other screens return with a request code. onResume starts an upload
 * refresh that onPause cancels. finish passes the local paths of every upload that has not
 * succeeded to PendingMediaStore before the activity closes.
 */
package com.netease.boo.ui.upload

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.netease.boo.repository.UploadRepository
import com.netease.qin.R
import java.util.TimeZone
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AdapterItem
import unnamed.BaseActivity
import unnamed.DescriptionHistory
import unnamed.ItemType
import unnamed.Launchable
import unnamed.PendingMediaStore
import unnamed.SelectedMedia
import unnamed.SelectedMediaStore
import unnamed.SpacingItemDecoration
import unnamed.TimeFormatter
import unnamed.UploadGroupItem
import unnamed.UploadInfoAdapter
import unnamed.UploadMediaItem
import unnamed.UploadMoreMediaItem
import unnamed.UploadState
import unnamed.d72
import unnamed.ea3
import unnamed.hk0
import unnamed.is2
import unnamed.js2
import unnamed.ks2
import unnamed.ls2
import unnamed.m
import unnamed.singleClick
import unnamed.test

class UploadInfoActivity : BaseActivity() {

    /**
     * Set from the launch extras in onCreate and read only by updateUploadCounts to build the
     * image/video breakdown.
     */
    private var imageCount = 0

    private var videoCount = 0

    private val screenSize = Point()

    /**
     * Flat adapter list in which each UploadGroupItem header is followed by its UploadMediaItem
     * entries and at most one UploadMoreMediaItem. The 65281 handler relies on this order to find
     * a group's members.
     */
    private val items = ArrayList<AdapterItem>()

    // Groups larger than this show (maxItemsPerGroup - 1) media items followed by one "more" item
    private val maxItemsPerGroup = 8

    /**
     * Refresh started in onResume, kept here so onPause can cancel it.
     */
    private var resumeJob: Job? = null

    companion object {
        /**
         * The counts travel as intent extras that onCreate reads back with a default of 0;
         * requestCode may be null and is passed to start as it is.
         */
        fun launch(launchable: Launchable, imageCount: Int, videoCount: Int, requestCode: Int?) {
            val intent = Intent(launchable.getContext(), UploadInfoActivity::class.java)
            intent.putExtra("imageCount", imageCount)
            intent.putExtra("videoCount", videoCount)
            launchable.start(intent, requestCode)
        }
    }

    /**
     * The total comes from SelectedMediaStore, while the bracketed breakdown uses the intent
     * counts. For example, imageCount 3 and videoCount 0 picks the image-only format with 3. If
     * both counts are 0, no branch matches and the breakdown text is left unchanged.
     */
    private fun updateUploadCounts() {
        val uploadTextView = findViewById<TextView>(R.id.uploadCountTextView)
        uploadTextView.text = String.format(resources.getString(R.string.upload_info_upload_count),
            SelectedMediaStore.getInstance().count()
        )

        if (imageCount > 0 && videoCount > 0) {
            val divideUploadTextView = findViewById<TextView>(R.id.divideUploadCountTextView)
            divideUploadTextView.text = String.format("(${getString(R.string.upload_info_upload_image_count)} ${getString(R.string.upload_info_upload_video_count)})",
                imageCount, videoCount
            )


        } else if (imageCount <= 0 && videoCount > 0) {
            val divideUploadTextView = findViewById<TextView>(R.id.divideUploadCountTextView)
            divideUploadTextView.text = String.format("(${getString(R.string.upload_info_upload_video_count)})",
                videoCount
            )

        } else if (imageCount > 0 && videoCount <= 0) {
            val divideUploadTextView = findViewById<TextView>(R.id.divideUploadCountTextView)
            divideUploadTextView.text = String.format("(${getString(R.string.upload_info_upload_image_count)})",
                imageCount
            )

        }
    }

    /**
     * Keeps the localPath of each upload whose state is not SUCCESS, as a set so repeated paths
     * collapse. It hands the set to PendingMediaStore.sync inside the block given to hk0.B1, then
     * calls super.finish.
     */
    override fun finish() {
        hk0.B1(ea3.a) {
            val selectedFiles = UploadRepository.allMedia().mapNotNull { uploadMedia ->
                uploadMedia.localPath.takeIf { uploadMedia.state != UploadState.SUCCESS.index }
            }.toSet()
            hk0.T2(d72(null))

            PendingMediaStore.sync(selectedFiles)
        }

        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // With no items, the activity closes without setting a result. Otherwise only
            // RESULT_OK is passed back to the caller.
            65282 -> {
                if (items.isEmpty()) {
                    finish()
                    return
                }

                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK)
                    finish()
                }
            }

            // Result of editing a group description; position is the index of the group's header
            // in itemList.
            65281 -> {
                if (resultCode == RESULT_OK) {
                    val anchorTime = data?.getStringExtra("ret_desc") ?: ""
                    val groupDate = data?.getStringExtra("ret_group_date")!!
                    val position = data?.getIntExtra("ret_position", 0) ?: 0

                    // An empty description skips the history update, but it is still written to
                    // the header and its media below.
                    if (anchorTime.isNullOrEmpty().not()) {
                        // Linear search, so an existing entry is found wherever it sits in the
                        // recent list.
                        var userRenameDuplicate = false
                        for (user in DescriptionHistory.recent) {
                            if (user == anchorTime) {
                                userRenameDuplicate = true
                                break
                            }
                        }
                        // A description already in the recent list is not moved to the front;
                        // groupDescriptions is written for this group date either way.
                        if (!userRenameDuplicate) {
                            DescriptionHistory.recent.add(0, anchorTime)
                        }
                        DescriptionHistory.groupDescriptions[groupDate] = anchorTime
                    }

                    findViewById<RecyclerView>(R.id.uploadInfoRecyclerView).let { recyclerView ->
                        (recyclerView.adapter as UploadInfoAdapter).apply {
                            (itemList[position] as UploadGroupItem).let {
                                it.description = anchorTime
                                it.inputDescription = anchorTime
                            }
                            // Walks forward from the item after the header and stops at the first
                            // item that is neither MEDIA nor LOCAL_MORE_MEDIA, which is normally
                            // the next header. For example, a header at 4 with media at 5 to 11, a
                            // more item at 12 and a header at 13 updates items 5 to 12. Only the
                            // header is redrawn.
                            val realPosition = position + 1
                            for (index in realPosition until itemList.size) {
                                if (itemList[index].type == ItemType.MEDIA) {
                                    (itemList[index] as UploadMediaItem).media.description = anchorTime

                                } else if (itemList[index].type == ItemType.LOCAL_MORE_MEDIA) {
                                    (itemList[index] as UploadMoreMediaItem).mediaItems.forEach {
                                        it.media.description = anchorTime
                                    }

                                } else {
                                    break
                                }
                            }
                            notifyItemChanged(position)
                        }
                    }
                }

                // On cancel, the typed text is kept in inputDescription while the committed
                // description stays as it was.
                if (resultCode == RESULT_CANCELED) {
                    val anchorTimeDesc = data?.getStringExtra("ret_desc") ?: ""
                    val position = data?.getIntExtra("ret_position", 0) ?: 0
                    findViewById<RecyclerView>(R.id.uploadInfoRecyclerView).let { recyclerView ->
                        (recyclerView.adapter as UploadInfoAdapter).apply {
                            (itemList[position] as UploadGroupItem).inputDescription = anchorTimeDesc
                            notifyItemChanged(position)
                        }
                    }
                }
            }

            // If the returning screen left nothing selected, the activity closes after 300 ms
            // whatever the result code.
            65283 -> {
                if (SelectedMediaStore.getInstance().selectedMedia.isEmpty()) {
                    launch {
                        delay(300L)
                        finish()
                    }
                    return
                }

                if (resultCode == RESULT_OK) {
                    // Scrolls back to the position the returning screen reports, or to 0 if it
                    // reports none.
                    val lastMediaPosition = data?.getIntExtra("media_position", 0) ?: 0
                    val layoutManager = findViewById<RecyclerView>(R.id.uploadInfoRecyclerView).layoutManager
                    layoutManager?.scrollToPosition(lastMediaPosition)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_info)

        windowManager.defaultDisplay.getSize(screenSize)

        imageCount = intent.getIntExtra("imageCount", 0)
        videoCount = intent.getIntExtra("videoCount", 0)
        // dateTaken is in milliseconds; adding the zone offset shifts it to local time in seconds
        // before formatting the day label. For example, dateTaken 1000000 with offset 3600000
        // gives 1000 + 3600 = 4600. groupBy keeps first-seen order, so the day groups follow the
        // sorted order.
        SelectedMediaStore.getInstance().selectedMedia.sortedWith(m<SelectedMedia>(1)).groupBy {
            val day = it.media.dateTaken / 1000 + TimeZone.getDefault().getOffset(it.media.dateTaken) / 1000
            TimeFormatter.format(day, "yyyy\u5e74M\u6708d\u65e5")

        }.forEach { dayEntry ->
            val sortedList = dayEntry.value.sortedWith(m<SelectedMedia>(0))
            // Inside a day, media sharing a groupId form one group. The header takes the first
            // media's dateTaken, and its description fills both description and inputDescription.
            sortedList.groupBy {
                it.media.groupId

            }.forEach { groupEntry ->
                val firstMedia = groupEntry.value.first()
                items.add(UploadGroupItem(firstMedia.media.dateTaken, firstMedia.media.description, firstMedia.media.description))
                // For example, a group of 10 with a limit of 8 adds 7 media items and then one
                // more item holding indices 7 to 9. A group of exactly 8 adds all 8 directly.
                if (groupEntry.value.size <= maxItemsPerGroup) {
                    items.addAll(groupEntry.value.map { UploadMediaItem(it.media) })

                } else {
                    for (index in 0 until maxItemsPerGroup - 1) {
                        items.add(UploadMediaItem(groupEntry.value[index].media))
                    }

                    ArrayList<UploadMediaItem>().let { moreItems ->
                        for (index in maxItemsPerGroup - 1 until groupEntry.value.size) {
                            moreItems.add(UploadMediaItem(groupEntry.value[index].media))
                        }

                        items.add(UploadMoreMediaItem(moreItems))

                    }
                }
            }
        }

        // Receives the media of every selected entry, in the store's order rather than the sorted
        // order used above.
        launch(block = ks2(SelectedMediaStore.getInstance().selectedMedia.map {
            it.media

        }, null))

        updateUploadCounts()
        findViewById<TextView>(R.id.uploadCountTextView).test()
        findViewById<RecyclerView>(R.id.uploadInfoRecyclerView).also {
            // The items list built above is passed to the adapter, so later edits through itemList
            // and notifyItemChanged act on the same entries.
            it.adapter = UploadInfoAdapter(this, this, items)
            (it.adapter as UploadInfoAdapter).itemListener = is2(this)

            // Four columns; how many columns each item spans is decided by js2.
            it.layoutManager = GridLayoutManager(it.context, 4)
            val layoutManager = it.layoutManager as GridLayoutManager

            layoutManager.spanSizeLookup = js2(this)

            (it.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            val spacing = it.resources.getDimensionPixelOffset(R.dimen.grid_spacing_upload_info)
            // The same grid spacing is passed for all three arguments.
            val offsetDecoration = SpacingItemDecoration(spacing, spacing, spacing)
            it.addItemDecoration(offsetDecoration)
        }

        findViewById<Button>(R.id.uploadButton).also {
            it.text = getString(R.string.upload_info_button_next_step)
            it.singleClick(onClick = ls2(this))
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the refresh when the screen leaves the foreground; onResume launches a new one.
        resumeJob?.let {
            it.cancel()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reading local media needs this permission, so without it the activity is closed.
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            finish()
        }

        resumeJob = launch {
            UploadRepository.refreshUploads()
        }
    }

}
