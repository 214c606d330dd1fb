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
import unnamed.MediaCacheRepository
import unnamed.UpgradeVipDialog
import android.app.Activity
import com.netease.boo.ui.batch.MediaModifyPrivacyActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.runBlocking
import unnamed.MoshiJson
import unnamed.RequestUtil
import com.netease.boo.util.web.model.ServerRequestParams

/** The batch screen of a day's media, opened from the day's header on the timeline. */
@RunWith(RobolectricTestRunner::class)
class BatchTest {
    @Before
    fun start() = MediaTestKit.start()

    /** An album whose first two photos share a day; the batch screen of that day, all of it selected. */
    /** The photos' hashes are the user's own, as the stand-in keeps the photos of every test in the class. */
    private var user = ""
    private fun h(name: String) = user + name

    private fun dayInBatchMode(mobile: String, vip: Boolean = false): Pair<String, MainBatchActivity> {
        login(mobile)
        user = mobile
        val childId = childWithPhotos("Batch kid", h("b1"), h("b2"), h("b3"))
        if (vip) runBlocking {
            // a year of VIP, ordered as the cashier orders it and paid on the stand-in
            val order = RequestUtil.request(ServerRequestParams("/app/v1/order/", "POST", mapOf("child_id" to childId, "sku_id" to "vip_year", "num" to 1, "pay_method" to "alipay")))
            backend.payOrder((MoshiJson.INSTANCE.fromJson<Map<String, Any?>>(order.message!!, Map::class.java, false)!!["data"] as Map<*, *>)["order_id"].toString())
        }
        for (key in listOf("shoot_time", "shoot_time_local")) backend.media[mediaId(h("b2"))]!![key] = backend.media[mediaId(h("b1"))]!![key]
        val main = launchMain(childId)
        val list = main.findViewById<RecyclerView>(R.id.albumRecyclerView)
        // the album's sync is over too: a sync that ends on the batch screen reloads it and leaves batch mode
        waitFor { (list.adapter as MainAlbumAdapter).getAllMedia().size == 3 && MediaCacheRepository.syncFlags[childId] != true }
        val day = (list.adapter as MainAlbumAdapter).getAllMedia().first { it.mediaHash == h("b1") }.localTimeMillis
        tap(header(list) { it.groupTimeLocalMills / 86_400_000 == day / 86_400_000 })
        val batch = opened(main, MainBatchActivity::class.java)
        val grid = batch.findViewById<RecyclerView>(R.id.batchMediaRecyclerView)
        assertEquals(setOf(h("b1"), h("b2")), (grid.adapter as BatchMediaAdapter).getMediaItems().map { it.media.mediaHash }.toSet())
        tap(batch.findViewById(R.id.batchTextView))
        tap(batch.findViewById(R.id.batchTextView))
        assertEquals("2张图片", batch.findViewById<TextView>(R.id.selectedHintTextView).text.toString())
        return childId to batch
    }

    /** The timeline's date header that [day] picks, once the timeline shows it (its rows are rebuilt as the album syncs). */
    private fun header(list: RecyclerView, day: (GroupItem) -> Boolean): View {
        var header: View? = null
        waitFor {
            val row = (list.adapter as MainAlbumAdapter).data.indexOfFirst { it is GroupItem && day(it) }
            if (row >= 0) list.scrollToPosition(row)
            header = if (row >= 0) list.findViewHolderForAdapterPosition(row)?.itemView else null
            header != null
        }
        return header!!
    }

    private fun deletedFrom(hash: String) = backend.media[mediaId(hash)]!!["deleted_from"] as List<*>?

    @Test
    fun theDaysPhotosAreDeletedTogether() {
        val (childId, batch) = dayInBatchMode("13800000241")
        tap(batch.findViewById(R.id.moreTabTextView))
        tap(batch.popupViewBinding.deleteTextView)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton))
        waitFor { deletedFrom(h("b1")) == listOf(childId) && deletedFrom(h("b2")) == listOf(childId) }
        assertNull(deletedFrom(h("b3")))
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
        val me = backend.media[mediaId(h("b1"))]!!["upload_uid"]
        waitFor { listOf(h("b1"), h("b2")).all { backend.media[mediaId(it)]!!["privacy"] == "somebody_can_see" } }
        assertEquals(listOf(me), backend.media[mediaId(h("b2"))]!!["uids_can_see"])
        assertEquals("public", backend.media[mediaId(h("b3"))]!!["privacy"])
    }

    @Test
    fun noMoreThanAHundredMediaAreSelectedAtOnce() {
        login("13800000244")
        val childId = childWithPhotos("Busy kid", "m0")
        // a hundred more photos of that day on the stand-in, each its own media
        val first = backend.media[mediaId("m0")]!!
        for (i in 1..100) backend.media["many$i"] = HashMap(first).apply {
            put("media_id", "many$i"); put("client_media_id", "m$i"); put("cursor", "c${900_000 + i}")
        }
        val main = launchMain(childId)
        val list = main.findViewById<RecyclerView>(R.id.albumRecyclerView)
        waitFor { (list.adapter as MainAlbumAdapter).getAllMedia().size == 101 && MediaCacheRepository.syncFlags[childId] != true }
        tap(header(list) { true })
        val batch = opened(main, MainBatchActivity::class.java)
        tap(batch.findViewById(R.id.batchTextView))
        tap(batch.findViewById(R.id.batchTextView))
        assertEquals("100张图片", batch.findViewById<TextView>(R.id.selectedHintTextView).text.toString())
        // the one left out can't be added to the selection
        val grid = batch.findViewById<RecyclerView>(R.id.batchMediaRecyclerView)
        val adapter = grid.adapter as BatchMediaAdapter
        val left = adapter.items.indexOfFirst { it is unnamed.BatchMediaItem && !it.selected }
        grid.scrollToPosition(left)
        MediaTestKit.idle()
        tap(grid.findViewHolderForAdapterPosition(left)!!.itemView.findViewById(R.id.mediaImageView))
        assertEquals("一次最多选择100项", ShadowToast.getTextOfLatestToast())
        assertEquals(100, adapter.getSelectedCount())
    }

    @Test
    fun aVipAlbumsDayIsDownloadedIntoTheGallery() {
        // the phone's gallery, set up as the Time tab's tests set it up
        com.netease.boo.ui.TimeTestSupport.start()
        val (_, batch) = dayInBatchMode("13800000245", vip = true)
        tap(batch.findViewById(R.id.moreTabTextView))
        tap(batch.popupViewBinding.downloadLayout)
        // the progress dialog counts the two photos, and closes when both are saved
        waitFor { ShadowToast.getTextOfLatestToast() == "下载完成" }
        assertNull(batch.supportFragmentManager.findFragmentByTag("BatchDownloadDialogFragment"))
        // the two test photos have the same bytes, and the gallery keeps one file of a content
        assertEquals(1, com.netease.boo.ui.TimeTestSupport.savedImages().size)
        // the gallery knows it as what it is, a PNG
        val row = batch.contentResolver.query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf("mime_type"), "_data IS NULL", null, null)!!
        assertEquals("image/png", row.use { it.moveToFirst(); it.getString(0) })
    }

    @Test
    fun aFileThatCannotBeMovedIntoPlaceFailsTheBatch() {
        val (_, batch) = dayInBatchMode("13800000246")
        // a plain file stands where the download's folder should be
        val blocker = java.io.File(batch.cacheDir, "blocker").apply { writeText("") }
        unnamed.BatchDownloadDialogFragment.batchTasks = listOf(unnamed.FileMover(blocker, backend.media[mediaId(h("b1"))]!!["file_url"] as String))
        val dialog = unnamed.BatchDownloadDialogFragment().apply { showNow(batch.supportFragmentManager, "BatchDownloadDialogFragment") }
        // the batch ends failed, not with the "done" toast
        waitFor { dialog.viewBinding.failureLayout.visibility == View.VISIBLE || ShadowToast.getTextOfLatestToast() == "下载完成" }
        assertEquals(View.VISIBLE, dialog.viewBinding.failureLayout.visibility)
    }
}
