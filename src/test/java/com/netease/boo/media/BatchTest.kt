package com.netease.boo.media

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
import com.netease.boo.ui.batch.MainBatchActivity
import com.netease.boo.ui.batch.adapter.BatchMediaAdapter
import com.netease.qin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.GroupItem
import unnamed.MainAlbumAdapter
import unnamed.UpgradeVipDialog
import android.app.Activity
import com.netease.boo.ui.batch.MediaModifyPrivacyActivity
import org.robolectric.Shadows.shadowOf

/** The batch screen of a day's media (J24), opened from the day's header on the timeline. */
@RunWith(RobolectricTestRunner::class)
class BatchTest {
    @Before
    fun start() = MediaTestKit.start()

    /** An album whose first two photos share a day; the batch screen of that day, all of it selected. */
    private fun dayInBatchMode(mobile: String): Pair<String, MainBatchActivity> {
        login(mobile)
        val childId = childWithPhotos("Batch kid", "b1", "b2", "b3")
        for (key in listOf("shoot_time", "shoot_time_local")) backend.media[mediaId("b2")]!![key] = backend.media[mediaId("b1")]!![key]
        val main = launchMain(childId)
        val list = main.findViewById<RecyclerView>(R.id.albumRecyclerView)
        waitFor { (list.adapter as MainAlbumAdapter).getAllMedia().size == 3 }
        val day = (list.adapter as MainAlbumAdapter).getAllMedia().first { it.mediaHash == "b1" }.localTimeMillis
        val row = (list.adapter as MainAlbumAdapter).data.indexOfFirst { it is GroupItem && it.groupTimeLocalMills / 86_400_000 == day / 86_400_000 }
        list.scrollToPosition(row)
        MediaTestKit.idle()
        tap(list.findViewHolderForAdapterPosition(row)!!.itemView)
        val batch = opened(main, MainBatchActivity::class.java)
        val grid = batch.findViewById<RecyclerView>(R.id.batchMediaRecyclerView)
        assertEquals(setOf("b1", "b2"), (grid.adapter as BatchMediaAdapter).getMediaItems().map { it.media.mediaHash }.toSet())
        tap(batch.findViewById(R.id.batchTextView))
        tap(batch.findViewById(R.id.batchTextView))
        assertEquals("2张图片", batch.findViewById<TextView>(R.id.selectedHintTextView).text.toString())
        return childId to batch
    }

    private fun deletedFrom(hash: String) = backend.media[mediaId(hash)]!!["deleted_from"] as List<*>?

    @Test
    fun theDaysPhotosAreDeletedTogether() {
        val (childId, batch) = dayInBatchMode("13800000241")
        tap(batch.findViewById(R.id.moreTabTextView))
        tap(batch.popupViewBinding.deleteTextView)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton))
        waitFor { deletedFrom("b1") == listOf(childId) && deletedFrom("b2") == listOf(childId) }
        assertNull(deletedFrom("b3"))
        // the album's next sync empties the day on the batch screen
        val grid = batch.findViewById<RecyclerView>(R.id.batchMediaRecyclerView)
        waitFor { (grid.adapter as BatchMediaAdapter).getMediaItems().isEmpty() }
    }

    @Test
    fun downloadingFromAnAlbumWithoutVipOffersTheUpgradeInstead() {
        val (_, batch) = dayInBatchMode("13800000242")
        tap(batch.findViewById(R.id.moreTabTextView))
        tap(batch.popupViewBinding.downloadLayout)
        val upgrade = batch.supportFragmentManager.findFragmentByTag(UpgradeVipDialog::class.java.simpleName) as UpgradeVipDialog
        assertNull(batch.supportFragmentManager.findFragmentByTag("BatchDownloadDialogFragment"))
        tap(upgrade.requireView().findViewById(R.id.upgradeVipButton))
        assertEquals("com.netease.boo.ui.AlbumStorageActivity", org.robolectric.Shadows.shadowOf(batch).nextStartedActivity.component!!.className)
    }

    @Test
    fun onlyTheSelectedMediaAreShownToSomeMembers() {
        val (_, batch) = dayInBatchMode("13800000243")
        tap(batch.findViewById(R.id.moreTabTextView))
        tap(batch.popupViewBinding.permissionTextView)
        val privacy = opened(batch, MediaModifyPrivacyActivity::class.java)
        tap(privacy.findViewById(R.id.partMemberVisibleView))
        waitFor { privacy.findViewById<RecyclerView>(R.id.partMemberSelectRecyclerView).adapter!!.itemCount == 1 }
        tap(privacy.findViewById(R.id.doneButton))
        // the screen hands the choice back; the user, an admin, stays among those who see them
        shadowOf(batch).receiveResult(privacy.intent, Activity.RESULT_OK, shadowOf(privacy).resultIntent)
        val me = backend.media[mediaId("b1")]!!["upload_uid"]
        waitFor { listOf("b1", "b2").all { backend.media[mediaId(it)]!!["privacy"] == "somebody_can_see" } }
        assertEquals(listOf(me), backend.media[mediaId("b2")]!!["uids_can_see"])
        assertEquals("public", backend.media[mediaId("b3")]!!["privacy"])
    }
}
