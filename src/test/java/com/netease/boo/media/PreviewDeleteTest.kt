/*
 * Tests deleting from the preview page: the shown photo from its only album after a confirm
 * dialog, and a photo linked to two albums from just the album picked in the album sheet. Each
 * test logs in, builds albums with childWithPhotos, opens the photo's page through preview, and
 * then waits on three things: the backend record, the preview's own views and the media cache.
 */
package com.netease.boo.media

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.media.MediaTestKit.backend
import com.netease.boo.media.MediaTestKit.childWithPhotos
import com.netease.boo.media.MediaTestKit.launchMain
import com.netease.boo.media.MediaTestKit.login
import com.netease.boo.media.MediaTestKit.mediaId
import com.netease.boo.media.MediaTestKit.preview
import com.netease.boo.media.MediaTestKit.tap
import com.netease.boo.media.MediaTestKit.waitFor
import com.netease.qin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.ChildrenSelectDialog
import unnamed.MediaCacheRepository

/** Delete from the preview: from the shown album after a confirm, or from the albums the user picks. */
@RunWith(RobolectricTestRunner::class)
class PreviewDeleteTest {
    @Before
    fun start() = MediaTestKit.start()

    /**
     * Takes the first backend record with this client_media_id, so each hash must be unique among
     * the records the backend holds. It returns null while deleted_from is unset; otherwise it
     * returns the list of child ids the photo was deleted from.
     */
    private fun deletedFrom(hash: String) = backend.media.values.first { it["client_media_id"] == hash }["deleted_from"] as List<*>?

    private fun confirm() = tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton))

    @Test
    fun deletingFromThePreviewMovesToTheNextPhotoAndDropsItFromTheTimeline() {
        login("13800000211")
        // childWithPhotos spaces photos one day apart, so d1 is day 0 and d2 is one day later.
        val childId = childWithPhotos("Delete kid", "d1", "d2")
        val (preview, page) = preview(launchMain(), "d2")
        tap(page.requireView().findViewById(R.id.menuImageView))
        tap(page.requireView().findViewById(R.id.deleteTextView))
        confirm()
        // The delete goes out on network threads, so the test polls the backend instead of
        // asserting at once.
        waitFor { deletedFrom("d2") == listOf(childId) }
        // the preview shows the photo that is left, and the album's next sync drops the deleted one
        waitFor { preview.findViewById<TextView>(R.id.mediaDateTextView).text.toString() == "2020/9/13" }
        // The list must equal exactly [d1], so the cache must also hold no leftover entry for d2.
        waitFor { MediaCacheRepository.getMediaList(childId).map { it.id } == listOf(mediaId("d1")) }
    }

    @Test
    fun aPhotoInTwoAlbumsIsDeletedFromTheAlbumsPicked() {
        login("13800000212")
        val first = childWithPhotos("First kid", "s1")
        val second = childWithPhotos("Second kid")
        // Links the photo to both albums directly in the backend record, so the preview's delete
        // asks which albums to delete it from.
        backend.media[mediaId("s1")]!!["child_ids"] = listOf(first, second)
        val (_, page) = preview(launchMain(), "s1")
        tap(page.requireView().findViewById(R.id.deleteTextView))
        val sheet = page.parentFragmentManager.findFragmentByTag(ChildrenSelectDialog::class.java.simpleName) as ChildrenSelectDialog
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.childrenRecyclerView)
        fun row(name: String) = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.childNameTextView).text == name }
        val done = sheet.requireView().findViewById<TextView>(R.id.dialogDoneButton)
        // launchMain() is given no child id, so the preview may show either album; this picks the
        // shown album's name and the other album's id.
        val (shown, other) = if (page.currentChild.id == first) "First kid" to second else "Second kid" to first
        // the shown album comes picked; picked off, nothing is left to delete from
        tap(row(shown))
        assertFalse(done.isEnabled)
        tap(row(if (other == first) "First kid" else "Second kid"))
        tap(done)
        confirm()
        // Only the picked album is recorded in deleted_from, while child_ids still lists both
        // albums on the next line.
        waitFor { deletedFrom("s1") == listOf(other) }
        assertEquals(listOf(first, second), backend.media[mediaId("s1")]!!["child_ids"])
    }
}
