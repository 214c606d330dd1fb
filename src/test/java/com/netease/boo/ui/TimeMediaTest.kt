package com.netease.boo.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager2.widget.ViewPager2
import com.netease.boo.StartApp
import com.netease.qin.R
import java.io.ByteArrayInputStream
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSystemClock
import unnamed.MediaPreviewFragment4
import unnamed.TimeMediaAdapter

/** A theme's media on its page (TimeSubActivity): the grid, and the viewer it opens (TimeMediaPreviewActivity). */
@RunWith(RobolectricTestRunner::class)
class TimeMediaTest {
    private lateinit var themePage: TimeSubActivity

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
        themePage = follow(main) as TimeSubActivity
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

    @Test
    fun theThemePageBackFromAPhotoTakesItsPicturesInTurnAndLetsTheLooperIdle() {
        val viewer = openThemeMedia("13800000205", 0)
        viewer.onBackPressed()
        shadowOf(themePage).receiveResult(viewer.intent, shadowOf(viewer).resultCode, shadowOf(viewer).resultIntent)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(themePage)
        // a frame comes as the clock reaches it, as on a phone (unpaused, Robolectric hands the next vsync at once,
        // so the header's endless zoom and fade would keep the looper busy however they are paced)
        ShadowChoreographer.setPaused(true)
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 60_000
        // what is due now runs; a looper that never idles fails the test here rather than hanging it
        fun settle() {
            while (!looper.isIdle) {
                check(System.currentTimeMillis() < end) { "the main looper never went idle" }
                looper.runOneTask()
            }
        }
        fun frame() {
            settle()
            Thread.sleep(5) // a cover's first load ends on Glide's threads
            ShadowSystemClock.advanceBy(Duration.ofMillis(15))
        }
        // the header takes the theme's two pictures in turn, then again from Glide's memory cache, a frame at a time
        repeat(3) {
            val front = themePage.coverPairs.peek()
            while (themePage.coverPairs.peek() === front) {
                check(System.currentTimeMillis() < end) { "the header took no next picture" }
                frame()
            }
        }
        // hidden, the page lets the zoom or fade under way end and takes no next picture
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(themePage)
        repeat(300) { frame() }
        val shown = themePage.coverPairs.peek()
        repeat(300) { frame() }
        assertSame(shown, themePage.coverPairs.peek())
    }
}
