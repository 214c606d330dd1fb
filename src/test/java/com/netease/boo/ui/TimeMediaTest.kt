package com.netease.boo.ui

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.netease.boo.StartApp
import com.netease.qin.R
import java.io.ByteArrayInputStream
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.MediaPreviewFragment4
import unnamed.TimeMediaAdapter

/** A theme's media on its page (TimeSubActivity): the grid, and the viewer it opens (TimeMediaPreviewActivity). */
@RunWith(RobolectricTestRunner::class)
class TimeMediaTest {
    @Before
    fun start() = TimeTestSupport.start()

    /** The viewer, opened from the Time tab's theme, its page, opened at the tapped cell of the grid's [row]. */
    private fun openThemeMedia(mobile: String, row: Int): TimeMediaPreviewActivity {
        TimeTestSupport.login(mobile)
        val child = TimeTestSupport.album("MediaKid")
        TimeTestSupport.photo(child, 1_700_000_000_000L)
        TimeTestSupport.photo(child, 1_700_100_000_000L)
        val main = StartApp.shown(StartApp.launch()) as MainActivity
        tap(main.findViewById<View>(R.id.timeTabTextView))
        idleUntil { main.timeFragment.timeBinding.timeHeaderImageLayout.getRoot().isShown }
        tap(main.timeFragment.timeBinding.timeHeaderImageLayout.getRoot())
        val themePage = follow(main) as TimeSubActivity
        val grid = themePage.binding.mediaRecyclerView
        idleUntil { grid.findViewHolderForAdapterPosition(row) != null }
        tap((grid.findViewHolderForAdapterPosition(row) as TimeMediaAdapter.MediaViewHolder).containerView.getChildAt(0))
        return follow(themePage) as TimeMediaPreviewActivity
    }

    private fun page(viewer: TimeMediaPreviewActivity, position: Int): MediaPreviewFragment4 {
        val id = viewer.findViewById<ViewPager2>(R.id.mediaViewPager).adapter!!.getItemId(position)
        idleUntil { viewer.supportFragmentManager.findFragmentByTag("f$id")?.view != null }
        return viewer.supportFragmentManager.findFragmentByTag("f$id") as MediaPreviewFragment4
    }

    private fun header(viewer: Activity) =
        viewer.findViewById<TextView>(R.id.mediaIndexTextView).text.toString() to viewer.findViewById<TextView>(R.id.mediaDateTextView).text.toString()

    @Test
    fun aThemesPhotoOpensInTheViewerWhichPagesAndDownloads() {
        val viewer = openThemeMedia("13800000203", 0)
        // newest first: the 16th's photo, then the 14th's, each dated with its year (not this year)
        assertEquals("1/2" to "2023年11月16日", header(viewer))
        viewer.findViewById<ViewPager2>(R.id.mediaViewPager).currentItem = 1
        idleUntil { header(viewer).first == "2/2" }
        assertEquals("2023年11月14日", header(viewer).second)

        tap(page(viewer, 1).requireView().findViewById(R.id.downloadTextView))
        idleUntil { TimeTestSupport.savedImages().isNotEmpty() }
        // the gallery holds the photo the file host serves (the 4x3 picture uploaded)
        val saved = ImageIO.read(ByteArrayInputStream(TimeTestSupport.savedImages().values.single()))
        assertEquals(4 to 3, saved.width to saved.height)
    }

    @Test
    fun theViewerCountsAcrossTheGridsRowsAndHandsBackTheIndexShown() {
        // the second row's cell is the second media of the whole theme
        val viewer = openThemeMedia("13800000204", 1)
        assertEquals("2/2" to "2023年11月14日", header(viewer))
        viewer.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).resultCode)
        assertEquals(1, shadowOf(viewer).resultIntent.getIntExtra("res_media_index", -1))
    }
}
