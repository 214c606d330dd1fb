/*
 * Shows the media of one child that carry one tag and have status OK or UPLOAD_OK, in two
 * RecyclerViews that share that data: a timeline list and a collection grid, with a switch that
 * animates between them. onCreate reads the child id and tag from the intent and finishes early if
 * either is unusable. It then builds both empty adapters and registers the activity as the
 * TAG_ALBUM progress tracker. Each onResume refills both adapters through loadTaggedItems, which
 * also updates the count and empty labels. onDestroy removes the registration.
 */
package com.netease.boo.ui

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.widget.PopupWindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.netease.boo.model.Child
import com.netease.boo.model.Media
import com.netease.boo.model.PageSource
import com.netease.boo.model.PhotoStatus
import com.netease.qin.R
import unnamed.ActivityTagAlbumBinding
import unnamed.AppUtils
import unnamed.ChildrenRepository
import unnamed.DeleteTagCoroutine
import unnamed.ListItem
import unnamed.LockCheckActivity
import unnamed.MainAlbumAdapter
import unnamed.MediaCacheRepository
import unnamed.MemberRole
import unnamed.MessageDialog
import unnamed.PhotoGridStyle
import unnamed.PopupWindowTagOperationBinding
import unnamed.ProgressListener
import unnamed.RenameTagListener
import unnamed.SpacingItemDecoration
import unnamed.TextEditDialog
import unnamed.TimelineBuilder
import unnamed.TimelineItemDecoration
import unnamed.UploadProgressRegistry
import unnamed.fadeIn
import unnamed.launchMain
import unnamed.setClickAction
import unnamed.setGone

class TagAlbumActivity : LockCheckActivity() , ProgressListener {

    companion object

    val viewBinding: ActivityTagAlbumBinding by lazy { ActivityTagAlbumBinding.inflate(layoutInflater) }

    private val popupWindowViewBinding: PopupWindowTagOperationBinding by lazy {
        PopupWindowTagOperationBinding.inflate(layoutInflater)
    }

    /**
     * Assigned only after the null check in onCreate, and read later by onResume and by the rename
     * and delete callbacks.
     */
    lateinit var child: Child

    /**
     * Empty until onCreate reads it from the intent. A blank value makes both onCreate and
     * onResume finish the activity.
     */
    var currentTag = ""
    /**
     * Starts as LIST, so the list view shows first. Only the switch click changes it, and onCreate
     * does not restore it from the saved bundle.
     */
    private var viewMode = MainAlbumAdapter.ViewMode.LIST

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)
        setContentView(viewBinding.root)

        val childId = intent.getStringExtra("child_id").orEmpty()
        currentTag = intent.getStringExtra("current_tag").orEmpty()
        val child = ChildrenRepository.getChild(childId)

        // Finishing before the child is assigned keeps the rest of onCreate from running with no
        // child.
        if (child == null || currentTag.isBlank()) {
            finish()
            return
        }
        this.child = child

        viewBinding.headerLayout.elevation = 0F
        viewBinding.tagNameTextView.text = currentTag

        // Only members with UPLOAD permission see the more button, which opens the rename and
        // delete popup.
        if (child.hasPermissions(MemberRole.UPLOAD)) {
            viewBinding.tabMoreImageView.fadeIn()
        }

        viewBinding.tagAlbumListRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            // Both adapters start with an empty list, and onResume supplies the items.
            adapter = MainAlbumAdapter(
                context,
                this@TagAlbumActivity,
                supportFragmentManager,
                1,
                this@TagAlbumActivity,
                ArrayList(),
                PageSource.TAG_ALBUM
            )
            addItemDecoration(
                TimelineItemDecoration(context, false, false, 0)
            )
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        viewBinding.tagAlbumCollectionRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = MainAlbumAdapter(
                context,
                this@TagAlbumActivity,
                supportFragmentManager,
                1,
                this@TagAlbumActivity,
                ArrayList(),
                PageSource.TAG_ALBUM,
                MainAlbumAdapter.ViewMode.COLLECTION
            )
            addItemDecoration(
                SpacingItemDecoration(
                    spacing = 0,
                    left = AppUtils.dpToPxInt(resources, 16),
                    right = AppUtils.dpToPxInt(resources, 16),
                    bottom = AppUtils.dpToPxInt(resources, 32)
                )
            )
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        // Sets the starting visuals without animation. The block offset (0 for LIST, 40dp for
        // COLLECTION) matches the end values of the switch animation below.
        when (viewMode) {
            MainAlbumAdapter.ViewMode.LIST -> {
                viewBinding.viewModeSwitchBlock.translationX = 0F
                viewBinding.listSwitchImageView.setImageResource(R.drawable.icon_switch_list_cheked)
                viewBinding.collectionSwitchImageView.setImageResource(R.drawable.icon_switch_collection_uncheked)
                viewBinding.tagAlbumListRecyclerView.fadeIn()
                viewBinding.tagAlbumCollectionRecyclerView.setGone()
            }
            MainAlbumAdapter.ViewMode.COLLECTION -> {
                viewBinding.viewModeSwitchBlock.translationX = AppUtils.dpToPxRaw(resources, 40F)
                viewBinding.collectionSwitchImageView.setImageResource(R.drawable.icon_switch_collection_cheked)
                viewBinding.listSwitchImageView.setImageResource(R.drawable.icon_switch_list_uncheked)
                viewBinding.tagAlbumCollectionRecyclerView.fadeIn()
                viewBinding.tagAlbumListRecyclerView.setGone()
            }
        }

        viewBinding.tabMoreImageView.setClickAction {
            // A new PopupWindow is created on each click around the same lazily inflated content
            // view. Passing true makes it focusable.
            val popupWindow = PopupWindow(popupWindowViewBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            popupWindowViewBinding.renameTextView.setClickAction {
                popupWindow.dismiss()
                TextEditDialog().apply {
                    args = TextEditDialog.TextEditArgs().also { args ->
                        args.title = this@TagAlbumActivity.getString(R.string.tag_album_rename_title)
                        args.text = currentTag
                        // The rename listener receives the child id, the "tags" string array extra
                        // (empty if absent) and the confirmed name.
                        args.onConfirm = { name -> RenameTagListener(this@TagAlbumActivity, child.id, intent.getStringArrayExtra("tags").orEmpty()).invoke(name) }
                    }
                }.show(supportFragmentManager, TextEditDialog::class.java.canonicalName)
            }
            popupWindowViewBinding.deleteTagTextView.setClickAction {
                popupWindow.dismiss()
                MessageDialog(this@TagAlbumActivity, getString(R.string.tag_album_dialog_confirm_delete_content)).apply {
                    negativeText = getString(R.string.cancel)
                    positiveText = getString(R.string.tag_album_delete)
                    // Deletion only starts after the positive button is pressed, and it runs as a
                    // coroutine started through launchMain.
                    positiveCallback = { launchMain { DeleteTagCoroutine(this@TagAlbumActivity, child.id).run() } }
                }.show()
            }
            // Drops below the more icon, pulled up by 24dp and aligned to its end edge.
            PopupWindowCompat.showAsDropDown(popupWindow, viewBinding.tabMoreImageView, 0, -AppUtils.dpToPxInt(resources, 24), Gravity.END)
        }

        // Flips viewMode, slides the selector block over 200 ms and swaps the icons and visible
        // list. Both adapters already hold their items, so no reload is needed.
        viewBinding.viewModeSwitch.setClickAction {
            when (viewMode) {
                 MainAlbumAdapter.ViewMode.LIST -> {
                     viewMode = MainAlbumAdapter.ViewMode.COLLECTION
                     ObjectAnimator.ofFloat(viewBinding.viewModeSwitchBlock, "translationX", AppUtils.dpToPxRaw(resources, 40F)).apply {
                         duration = 200L
                         start()
                     }
                     viewBinding.collectionSwitchImageView.setImageResource(R.drawable.icon_switch_collection_cheked)
                     viewBinding.listSwitchImageView.setImageResource(R.drawable.icon_switch_list_uncheked)
                     viewBinding.tagAlbumCollectionRecyclerView.fadeIn()
                     viewBinding.tagAlbumListRecyclerView.setGone()
                }
                MainAlbumAdapter.ViewMode.COLLECTION -> {
                    viewMode = MainAlbumAdapter.ViewMode.LIST
                    ObjectAnimator.ofFloat(viewBinding.viewModeSwitchBlock, "translationX", 0F).apply {
                        duration = 200L
                        start()
                    }
                    viewBinding.listSwitchImageView.setImageResource(R.drawable.icon_switch_list_cheked)
                    viewBinding.collectionSwitchImageView.setImageResource(R.drawable.icon_switch_collection_uncheked)
                    viewBinding.tagAlbumListRecyclerView.fadeIn()
                    viewBinding.tagAlbumCollectionRecyclerView.setGone()
                }
            }
        }

        // Lets upload progress reach onProgress under the TAG_ALBUM key. This replaces any tracker
        // already stored under that key until onDestroy unregisters it.
        UploadProgressRegistry.trackers[PageSource.TAG_ALBUM] = this
    }

    override fun onDestroy() {
        UploadProgressRegistry.unregister(PageSource.TAG_ALBUM)
        super.onDestroy()
    }

    /**
     * Reloads both views on every return to the foreground, so they follow the current media
     * cache.
     */
    override fun onResume() {
        super.onResume()
        val currentTag = currentTag
        if (currentTag.isBlank()) {
            finish()
            return
        }
        (viewBinding.tagAlbumListRecyclerView.adapter as MainAlbumAdapter).setItems(loadTaggedItems(child, currentTag,
            MainAlbumAdapter.ViewMode.LIST))
        (viewBinding.tagAlbumCollectionRecyclerView.adapter as MainAlbumAdapter).setItems(loadTaggedItems(child, currentTag,
            MainAlbumAdapter.ViewMode.COLLECTION))
    }

    /**
     * Filters the child's cached media down to items that contain the tag and have status OK or
     * UPLOAD_OK, then shapes them for the requested mode. For example, if 5 cached items exist, 3
     * carry the tag and 1 of those is in another status, the count text reads 2. It is called once
     * per adapter, so the labels are set twice with the same values.
     */
    fun loadTaggedItems(child: Child, currentTag: String, viewMode: MainAlbumAdapter.ViewMode): List<ListItem> {
        val gridStyle = PhotoGridStyle.NineSquare
        val mediaList = MediaCacheRepository.getMediaList(child.id).filter { media ->
            media.tags.contains(currentTag) &&
                    (media.status == PhotoStatus.OK || media.status == PhotoStatus.UPLOAD_OK)
        }
        // The count string resource is filled in with the size of the filtered list.
        viewBinding.mediaCountTextView.text = getString(R.string.tag_album_count).format(mediaList.size)

        // An empty result shows the empty label and gives the adapter nothing. Otherwise the label
        // is hidden.
        return if (mediaList.isEmpty()) {
            viewBinding.emptyAlbumTextView.fadeIn()
            emptyList()
        } else {
            viewBinding.emptyAlbumTextView.setGone()
            when (viewMode) {
                // The list mode builds a timeline relative to the child's birthMills, and the
                // result is cast to ListItem.
                MainAlbumAdapter.ViewMode.LIST -> TimelineBuilder.buildTimeline(
                    TimelineBuilder.INSTANCE, mediaList, null, child.birthMills, gridStyle, false, false, 2
                ) as List<ListItem>
                // The collection mode sorts items newest first with MediaComparator before
                // grouping them by the nine-square layout.
                MainAlbumAdapter.ViewMode.COLLECTION -> TimelineBuilder.INSTANCE.groupMediaByLayout(mediaList.sortedWith(MediaComparator()), gridStyle)
            }
        }
    }

    /**
     * Scrolls both lists to the position findMediaPosition reports for the media, including the
     * list that is currently hidden.
     */
    override fun onProgress(mediaId: Long, status: String) {
        val listAdapter = viewBinding.tagAlbumListRecyclerView.adapter as MainAlbumAdapter
        val collectionAdapter = viewBinding.tagAlbumCollectionRecyclerView.adapter as MainAlbumAdapter
        viewBinding.tagAlbumListRecyclerView.scrollToPosition(
            listAdapter.findMediaPosition(mediaId, status)
        )
        viewBinding.tagAlbumCollectionRecyclerView.scrollToPosition(
            collectionAdapter.findMediaPosition(mediaId, status)
        )
    }

    private class MediaComparator : Comparator<Media> {
        /**
         * The arguments are reversed, so a larger localTimeMicros sorts first. For lhs 100 and rhs
         * 300, compareValues(300, 100) is positive, so 300 comes before 100.
         */
        override fun compare(lhs: Media, rhs: Media) = compareValues(rhs.localTimeMicros, lhs.localTimeMicros)
    }
}
