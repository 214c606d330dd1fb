package com.netease.boo.media

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.media.MediaTestKit.backend
import com.netease.boo.media.MediaTestKit.childWithPhotos
import com.netease.boo.media.MediaTestKit.launchMain
import com.netease.boo.media.MediaTestKit.login
import com.netease.boo.media.MediaTestKit.mediaId
import com.netease.boo.media.MediaTestKit.opened
import com.netease.boo.media.MediaTestKit.tap
import com.netease.boo.media.MediaTestKit.waitFor
import com.netease.boo.ui.RecycleBinActivity
import com.netease.qin.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.BatchMediaAdapter2
import unnamed.ChildrenRepository
import unnamed.MediaApi
import unnamed.MediaCacheRepository
import unnamed.MediaListItem
import unnamed.ProgressDialogFragment

/** The recycle bin, opened from Main's drawer: deleted media listed, restored, or deleted for good. */
@RunWith(RobolectricTestRunner::class)
class RecycleBinTest {
    @Before
    fun start() = MediaTestKit.start()

    private fun cells(bin: RecycleBinActivity) = (bin.findViewById<RecyclerView>(R.id.mediaRecyclerView).adapter as BatchMediaAdapter2)
        .items.filterIsInstance<MediaListItem>().map { it.media.mediaId }

    /** Picks the cell of [mediaId] as a user does: a tap on its thumbnail while batch mode is on. */
    private fun pick(bin: RecycleBinActivity, mediaId: String) {
        val list = bin.findViewById<RecyclerView>(R.id.mediaRecyclerView)
        val position = (list.adapter as BatchMediaAdapter2).items.indexOfFirst { it is MediaListItem && it.media.mediaId == mediaId }
        tap(list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.thumbnailImageView))
    }

    private fun deletedFrom(hash: String) = backend.media.values.first { it["client_media_id"] == hash }["deleted_from"] as List<*>?

    /** Deleted on the stand-in as the batch screen deletes them. */
    private fun delete(childId: String, vararg hashes: String) = runBlocking { MediaApi.batchDeleteMedia(hashes.map { mediaId(it) }, childId) }

    @Test
    fun deletedMediaAreRestoredOrDeletedForGood() {
        login("13800000201")
        val childId = childWithPhotos("Bin kid", "r1", "r2", "r3")
        delete(childId, "r1", "r2")
        val main = launchMain()
        tap(main.findViewById(R.id.recycleBinTextView))
        val bin = opened(main, RecycleBinActivity::class.java)
        waitFor { cells(bin).size == 2 }
        assertEquals(setOf(mediaId("r1"), mediaId("r2")), cells(bin).toSet())

        tap(bin.findViewById(R.id.batchTextView))
        pick(bin, mediaId("r1"))
        assertEquals(bin.getString(R.string.recycle_bin_batch_selected_count, 1), bin.findViewById<TextView>(R.id.toolbarTitleTextView).text)
        tap(bin.findViewById(R.id.restoreTextView))
        waitFor { cells(bin) == listOf(mediaId("r2")) }
        assertEquals(emptyList<Any>(), deletedFrom("r1"))
        assertEquals(bin.getString(R.string.recycle_bin_toast_restore_success), ShadowToast.getTextOfLatestToast())
        // the restored photo is back on the child's timeline
        waitFor { MediaCacheRepository.getMediaList(childId).any { it.id == mediaId("r1") } }

        tap(bin.findViewById(R.id.batchTextView))
        pick(bin, mediaId("r2"))
        tap(bin.findViewById(R.id.deleteTextView))
        waitFor { cells(bin).isEmpty() }
        assertFalse(backend.media.values.any { it["client_media_id"] == "r2" })
        assertEquals(View.VISIBLE, bin.findViewById<View>(R.id.emptyRecycleBinTextView).visibility)
    }

    @Test
    fun theBinGroupsMediaByTheDaysLeftBeforeTheyAreCleared() {
        login("13800000271")
        val childId = childWithPhotos("Days kid", "k1", "k2", "k3")
        delete(childId, "k1", "k2", "k3")
        // k3 was deleted ten days ago
        backend.media[mediaId("k3")]!!["delete_time"] = System.currentTimeMillis() / 1000 - 10 * 86_400
        val main = launchMain()
        tap(main.findViewById(R.id.recycleBinTextView))
        val bin = opened(main, RecycleBinActivity::class.java)
        waitFor { cells(bin).size == 3 }
        val list = bin.findViewById<RecyclerView>(R.id.mediaRecyclerView)
        assertEquals(listOf("30天后自动清除", "20天后自动清除"),
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.timeRemainTextView)?.text?.toString() })
    }

    @Test
    fun restoringIntoAnAlbumThatIsGoneFailsAndTheBinCloses() {
        login("13800000202")
        // a second album stays, so Main, left open behind the bin, still has a current album
        childWithPhotos("Kept kid")
        val childId = childWithPhotos("Gone kid", "g1")
        delete(childId, "g1")
        val main = launchMain(childId)
        tap(main.findViewById(R.id.recycleBinTextView))
        val bin = opened(main, RecycleBinActivity::class.java)
        waitFor { cells(bin).size == 1 }
        // the album is deleted elsewhere while the bin is open
        backend.children.remove(childId)
        backend.members.remove(childId)
        tap(bin.findViewById(R.id.batchTextView))
        pick(bin, mediaId("g1"))
        tap(bin.findViewById(R.id.restoreTextView))
        val progress = bin.supportFragmentManager.findFragmentByTag(ProgressDialogFragment::class.java.simpleName) as ProgressDialogFragment
        waitFor { progress.viewBinding.retryLayout.visibility == View.VISIBLE }
        assertEquals(bin.getString(R.string.recycle_bin_dialog_restore_fail), progress.viewBinding.failureTitleTextView.text)
        assertEquals(listOf(childId), deletedFrom("g1"))
        // the children's next sync (the app's, on resuming a screen) no longer lists the album, and its bin closes
        ChildrenRepository.syncWithCallback(null)
        waitFor { bin.isFinishing }
    }

    @Test
    fun aClosedBinNoLongerHearsOfItsAlbum() {
        login("13800000272")
        childWithPhotos("Kept kid")
        val childId = childWithPhotos("Closed kid", "c1")
        val main = launchMain(childId)
        tap(main.findViewById(R.id.recycleBinTextView))
        val screen = org.robolectric.Robolectric.buildActivity(RecycleBinActivity::class.java, org.robolectric.Shadows.shadowOf(main).nextStartedActivity).setup()
        screen.pause().stop().destroy()
        // the album goes elsewhere; the children's next sync must not reach the destroyed screen
        backend.children.remove(childId)
        backend.members.remove(childId)
        // (a sync the screens started on resuming may still bring the album back: sync again until it is gone)
        var synced = ChildrenRepository.syncWithCallback(null)
        waitFor {
            if (synced.isCompleted && ChildrenRepository.getChild(childId) != null) synced = ChildrenRepository.syncWithCallback(null)
            synced.isCompleted && ChildrenRepository.getChild(childId) == null
        }
        MediaTestKit.idle()
        assertFalse(screen.get().isFinishing)
    }
}
