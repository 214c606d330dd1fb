/*
 * Drives the monthly poster page of the Time tab end to end under Robolectric against the stub
 * server. Photos are uploaded first, and then the app is launched and steered by taps. Picker and
 * editor results are handed back by hand with receiveResult, because each activity is built on its
 * own. Each check reads the app's fields, the adapter items or the stub backend's stored poster
 * map. The UI flow in the first test must keep its order: the editor, then the picker, then
 * saving, and downloading only after the edited poster is back on the page.
 */
package com.netease.boo.ui

import android.graphics.BitmapFactory
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.netease.boo.StartApp
import com.netease.boo.model.posterelement.ImageElement
import com.netease.qin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.BatchMediaAdapter3
import unnamed.MediaItem2
import unnamed.MediaItemViewHolder3
import unnamed.TimeMonthlyPosterFragment
import unnamed.TimePosterAdapter

/** The month's poster of an album: its photos in their slots, a new template and a photo swapped in, saved, the poster saved as an image. */
@RunWith(RobolectricTestRunner::class)
class TimePosterTest {
    @Before
    fun start() = TimeTestSupport.start()

    /**
     * One day in milliseconds, used to space the shoot times.
     */
    private val day = 86_400_000L

    @Test
    fun monthlyPosterIsEditedAndSaved() {
        TimeTestSupport.login("13800000205")
        val child = TimeTestSupport.album("PosterKid")
        // three photos of one month, uploaded out of order
        val third = TimeTestSupport.photo(child, 1_700_000_000_000L + 2 * day)
        // The shoot times are base, base + 1 day and base + 2 days, uploaded in the order third,
        // first, second, so any slot order checked below comes from sorting, not from upload
        // order.
        val first = TimeTestSupport.photo(child, 1_700_000_000_000L)
        val second = TimeTestSupport.photo(child, 1_700_000_000_000L + day)

        val main = StartApp.shown(StartApp.launch()) as MainActivity
        tap(main.findViewById<View>(R.id.timeTabTextView))
        idleUntil { main.timeFragment.timeBinding.root.isShown }
        // Tab index 1 is the page hosting TimeMonthlyPosterFragment, which the next line requires
        // to be the only one among the child fragments.
        main.timeFragment.timeBinding.timeTabLayout.getTabAt(1)!!.select()
        val monthly = main.timeFragment.childFragmentManager.fragments.filterIsInstance<TimeMonthlyPosterFragment>().single()
        idleUntil { monthly.posters.isNotEmpty() }

        // the month's photos by shoot time, one a slot; the slots past them keep the template's picture
        val item = monthly.posters.single()
        val slots = item.elements.filterIsInstance<ImageElement>()
        assertEquals(9, slots.size)
        // The three uploaded photos fill slots 0 to 2 sorted by shoot time (first, second, third).
        // The remaining 6 of the 9 slots hold empty media ids, which makes 3 + 6 = 9.
        assertEquals(listOf(first, second, third) + List(6) { "" }, slots.map { it.mediaId })
        // Slot 8 is the last empty slot, so it still carries the template's own default picture
        // URL.
        assertEquals("https://static.example/file/poster-slot", slots[8].defaultUrl)
        assertEquals("tmp-9", item.template.id)

        // edit: the other nine-photo template, then close and save
        val list = monthly.viewBinding.timePosterRecyclerView
        // Poster rows are RecyclerView children, so the test waits for layout before any row
        // exists to tap.
        idleUntil { holder(list) != null }
        tap(holder(list)!!.itemView.findViewById(R.id.editLayout))
        val editor = follow(main) as EditTimePosterActivity
        val templates = editor.viewBinding.templateRecyclerView
        // The editor offers two templates, and child 1 is the one that is not the poster's current
        // "tmp-9".
        idleUntil { templates.childCount == 2 }
        tap(templates.getChildAt(1))
        assertEquals("tmp-9-row", editor.template.id)

        // photos: the picker opens full with the poster's three; after a new photo is pulled in, the third goes off and it goes on
        val later = TimeTestSupport.photo(child, 1_700_000_000_000L + 3 * day)
        tap(editor.viewBinding.switchMediaTextView)
        val picker = follow(editor) as MediaPickerActivity
        val refresh = picker.binding.refreshLayout
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        val grid = picker.binding.mediaRecyclerView
        idleUntil { (grid.adapter as BatchMediaAdapter3).items.any { it is MediaItem2 && it.media.id == later } }
        grid.scrollToPosition(1) // the newest day comes first: its photo under its header
        idleUntil { cell(grid, later) != null }
        // Child 2 of the selected strip is the third photo. Removing it drops the selection below
        // what the template needs, so Done turns off.
        tap(picker.binding.selectedMediaRecyclerView.getChildAt(2).findViewById(R.id.removeImageView))
        assertFalse(picker.binding.doneButton.isEnabled)
        tap(cell(grid, later)!!.viewBinding.selectorCheckBox)
        tap(picker.binding.doneButton)
        // Robolectric does not route the picker's result back, so it is delivered to the editor
        // explicitly. Without this, mediaList would keep the old photos.
        shadowOf(editor).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The later photo takes the third place, after first and second.
        assertEquals(listOf(first, second, later), editor.mediaList.map { it.id })
        tap(editor.viewBinding.closeImageView)
        val ask = ShadowDialog.getLatestDialog()
        // Confirms the save prompt that closing the editor raises. The editor finishes only once
        // that save has gone through.
        tap(ask.findViewById(R.id.positiveButton))
        idleUntil { editor.isFinishing }
        assertEquals("tmp-9-row", TimeTestSupport.backend.posters[item.poster.id]!!["tmp_id"])
        // The backend stores media_info as a list of maps, so the media ids are pulled out in
        // order.
        assertEquals(listOf(first, second, later), (TimeTestSupport.backend.posters[item.poster.id]!!["media_info"] as List<*>).map { (it as Map<*, *>)["media_id"] })
        // Hands the editor's result to MainActivity by hand, for the same reason as the picker
        // result.
        shadowOf(main).receiveResult(editor.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        // Either the fragment's list or the adapter's items may show the new template first, so
        // either one counts.
        idleUntil { monthly.posters.single().template.id == "tmp-9-row" || (list.adapter as TimePosterAdapter).items.single().template.id == "tmp-9-row" }

        // download: the drawn poster goes to the gallery
        idleUntil { holder(list) != null }
        tap(holder(list)!!.itemView.findViewById(R.id.downloadLayout))
        idleUntil { TimeTestSupport.savedImages().isNotEmpty() }
        val bytes = TimeTestSupport.savedImages().values.single()
        // A non-null decode shows that the gallery received a real encoded image.
        assertNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
    }

    /** The rule: a month's poster shows that month's first nine photos by shoot time, slot by slot; a short month leaves the template's pictures. */
    @Test
    fun monthlyPosterPicksTheMonthsFirstPhotosByShootTime() {
        TimeTestSupport.login("13800000206")
        val child = TimeTestSupport.album("PickKid")
        val november = 1_698_800_000_000L // 2023-11-01
        // Ten photos are uploaded newest first (days 9 down to 0), then re-sorted by day offset.
        // take(9) later keeps days 0 to 8 and drops day 9.
        val novemberPhotos = (9 downTo 0).map { it to TimeTestSupport.photo(child, november + it * day) }.sortedBy { it.first }.map { it.second }
        // Thirty-five days on lands in the following month, so this photo gets its own poster,
        // with one photo and eight empty slots.
        val december = TimeTestSupport.photo(child, november + 35 * day)

        val main = StartApp.shown(StartApp.launch()) as MainActivity
        tap(main.findViewById<View>(R.id.timeTabTextView))
        idleUntil { main.timeFragment.timeBinding.root.isShown }
        main.timeFragment.timeBinding.timeTabLayout.getTabAt(1)!!.select()
        val monthly = main.timeFragment.childFragmentManager.fragments.filterIsInstance<TimeMonthlyPosterFragment>().single()
        idleUntil { monthly.posters.size == 2 }

        val picks = monthly.posters.map { poster -> poster.elements.filterIsInstance<ImageElement>().map { it.mediaId } }.toSet()
        // Compared as a set because the order of the two posters is not part of the rule.
        assertEquals(setOf(novemberPhotos.take(9), listOf(december) + List(8) { "" }), picks)
    }

    /**
     * Returns the visible picker cell for mediaId, or null when that cell is not laid out. This is
     * why callers scroll and wait first.
     */
    private fun cell(grid: RecyclerView, mediaId: String) = (0 until grid.childCount).map { grid.getChildViewHolder(grid.getChildAt(it)) }
        .filterIsInstance<MediaItemViewHolder3>().firstOrNull { it.item.media.id == mediaId }

    /**
     * Returns the first visible poster row, or null before layout.
     */
    private fun holder(list: RecyclerView) = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
        .filterIsInstance<TimePosterAdapter.PosterViewHolder>().firstOrNull()
}
