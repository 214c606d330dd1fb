/*
 * Tests the preview's info panel: a description held to the configured length limit, a new shoot
 * date, some-members privacy, a copy into a second album, and a copy that is turned away by a full
 * album. Each test logs in, creates its albums, opens the photo's page through preview, and opens
 * the panel's menu. It then finds the editor dialog by its class's simpleName tag and checks the
 * result in the backend record, the panel text, the media cache or the timeline. copySheet holds
 * the steps the two copy tests share, up to and including the tap on the target album's row.
 */
package com.netease.boo.media

import android.widget.EditText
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
import com.netease.boo.ui.AlbumStorageActivity
import com.netease.qin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppPreferences
import unnamed.ChildrenCopyDialog
import unnamed.DatePickerDialog
import unnamed.GroupItem
import unnamed.MainAlbumAdapter
import com.netease.boo.util.view.DatePickerView
import unnamed.MediaCacheRepository
import unnamed.MediaDescEditorDialog
import unnamed.PrivacyEditorDialog

/** The preview's panel: a description written, a photo copied into another album and its VIP gate. */
@RunWith(RobolectricTestRunner::class)
class PreviewEditTest {
    @Before
    fun start() = MediaTestKit.start()

    @Test
    fun aDescriptionOverTheLimitCantBeSavedAndOneWithinIsSaved() {
        login("13800000221")
        val childId = childWithPhotos("Desc kid", "e1")
        val (_, page) = preview(launchMain(), "e1")
        tap(page.requireView().findViewById(R.id.menuImageView))
        tap(page.requireView().findViewById(R.id.descInfoLayout))
        val editor = page.parentFragmentManager.findFragmentByTag(MediaDescEditorDialog::class.java.simpleName)!!.requireView()
        val done = editor.findViewById<TextView>(R.id.doneTextView)
        // The text is one character over mediaDescMaxLength from the current config, so the
        // counter reads -1 and done is disabled. Setting the text directly runs the editor's text
        // watchers without any taps.
        editor.findViewById<EditText>(R.id.descEditText).setText("x".repeat(AppPreferences.getConfigOrDefault().mediaDescMaxLength + 1))
        assertFalse(done.isEnabled)
        assertEquals("-1", editor.findViewById<TextView>(R.id.inputLengthTextView).text.toString())
        editor.findViewById<EditText>(R.id.descEditText).setText("First steps")
        tap(done)
        // The saved description is checked in three places in turn: the backend record, the
        // panel's text and the cached media entry.
        waitFor { backend.media[mediaId("e1")]!!["media_desc"] == "First steps" }
        waitFor { page.requireView().findViewById<TextView>(R.id.descInfoPanelTextView).text.toString() == "First steps" }
        assertEquals("First steps", MediaCacheRepository.getMediaList(childId).single().description)
    }

    @Test
    fun aNewDateIsSavedAndTheTimelineShowsThePhotoUnderIt() {
        login("13800000224")
        childWithPhotos("Date kid", "t1")
        val main = launchMain()
        val (_, page) = preview(main, "t1")
        tap(page.requireView().findViewById(R.id.menuImageView))
        tap(page.requireView().findViewById(R.id.mediaDateInfoLayout))
        val picker = page.parentFragmentManager.findFragmentByTag(DatePickerDialog::class.java.simpleName) as DatePickerDialog
        // setDate takes year, month and day as the panel then shows them, reading 2021/5/1.
        picker.requireView().findViewById<DatePickerView>(R.id.datePickerView).setDate(2021, 5, 1)
        tap(picker.requireView().findViewById(R.id.dialogDoneButton))
        waitFor { page.requireView().findViewById<TextView>(R.id.dateInfoPanelTextView).text.toString() == "2021/5/1" }
        // childWithPhotos sends times in microseconds, so dividing by 1000 gives milliseconds and
        // then dividing by 86_400_000 gives a whole day count since the epoch.
        val day = (backend.media[mediaId("t1")]!!["shoot_time_local"] as Number).toLong() / 1000 / 86_400_000
        assertEquals(1_619_827_200_000 / 86_400_000, day)
        // the home timeline, under the preview, has the photo under its new day
        val timeline = main.findViewById<RecyclerView>(R.id.albumRecyclerView).adapter as MainAlbumAdapter
        // The album holds a single photo, so the timeline must have exactly one date header, and
        // it must fall on the new day.
        waitFor { timeline.data.filterIsInstance<GroupItem>().map { it.groupTimeLocalMills / 86_400_000 } == listOf(day) }
    }

    @Test
    fun onlySomeMembersSeeAPhotoOnceSaved() {
        login("13800000225")
        childWithPhotos("Privacy kid", "v1")
        val (_, page) = preview(launchMain(), "v1")
        tap(page.requireView().findViewById(R.id.menuImageView))
        tap(page.requireView().findViewById(R.id.mediaPrivacyInfoLayout))
        val editor = page.parentFragmentManager.findFragmentByTag(PrivacyEditorDialog::class.java.simpleName)!!.requireView()
        // Only the some-members option is chosen and no member is picked, yet done still saves
        // privacy as somebody_can_see.
        tap(editor.findViewById(R.id.partMemberVisibleView))
        tap(editor.findViewById(R.id.dialogDoneButton))
        waitFor { backend.media[mediaId("v1")]!!["privacy"] == "somebody_can_see" }
        waitFor { page.requireView().findViewById<TextView>(R.id.privacyInfoPanelTextView).text ==
            page.getString(R.string.upload_select_child_some_member_visible_title) }
    }

    /**
     * Opens Main on album from, opens the preview of hash, and taps the copy action. It then taps
     * the one sheet row whose name equals to; single fails if no row or more than one row matches.
     * Only rows laid out on screen are children of the RecyclerView, so the target album must be
     * visible in the sheet.
     */
    private fun copySheet(from: String, hash: String, to: String): Pair<ChildrenCopyDialog, RecyclerView> {
        val (_, page) = preview(launchMain(from), hash)
        tap(page.requireView().findViewById(R.id.menuImageView))
        tap(page.requireView().findViewById(R.id.mediaCopyTextView))
        val sheet = page.parentFragmentManager.findFragmentByTag(ChildrenCopyDialog::class.java.simpleName) as ChildrenCopyDialog
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.childrenRecyclerView)
        tap((0 until rows.childCount).map { rows.getChildAt(it) }.single { it.findViewById<TextView>(R.id.childNameTextView).text == to })
        return sheet to rows
    }

    @Test
    fun aPhotoIsCopiedIntoAnotherAlbum() {
        login("13800000222")
        val first = childWithPhotos("Copy kid", "c1")
        val second = childWithPhotos("Other kid")
        val (sheet, _) = copySheet(first, "c1", "Other kid")
        tap(sheet.requireView().findViewById(R.id.dialogDoneButton))
        // child_ids keeps the source album first and appends the target after it.
        waitFor { backend.media[mediaId("c1")]!!["child_ids"] == listOf(first, second) }
        waitFor { MediaCacheRepository.getMediaList(second).any { it.id == mediaId("c1") } }
    }

    @Test
    fun copyingIntoAFullAlbumOffersVipAndCopiesNothing() {
        login("13800000223")
        val first = childWithPhotos("Full kid", "f1")
        val second = childWithPhotos("Small kid")
        // Sets the target album's client_show_max_file_size to 1 in its config, so the copy into
        // it ends in the dialog whose positive button opens AlbumStorageActivity.
        backend.children[second]!!["child_type_conf"] = mapOf("client_show_max_file_size" to 1, "enable_vip_media" to true)
        val (sheet, _) = copySheet(first, "f1", "Small kid")
        // The activity is taken while the sheet is still attached; after the tap below, the sheet
        // is no longer added and requireActivity would throw.
        val preview = sheet.requireActivity()
        // The latest dialog here is the one raised by the row tap inside copySheet.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton))
        val next = shadowOf(preview).nextStartedActivity
        assertEquals(AlbumStorageActivity::class.java.name, next.component!!.className)
        assertFalse(sheet.isAdded)
        // Nothing was copied: child_ids still lists only the source album.
        assertEquals(listOf(first), backend.media[mediaId("f1")]!!["child_ids"])
    }
}
