/*
 * Opens the moments' preview from a detail grid, and checks that an uploader row binds. In the
 * first test, mum uploads two photos in one batch. Her moment opens MomentDetailActivity, and
 * tapping the second photo opens MomentMediaPreviewActivity. The pager must start on position 1
 * with that photo and show "2/2". The second test builds a MomentDetailAdapter directly and binds
 * one UploaderItem.
 */
package com.netease.boo.community

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.netease.boo.StandInUser
import com.netease.boo.StartApp
import com.netease.boo.community.CommunityTestKit.tap
import com.netease.boo.community.CommunityTestKit.waitUntil
import com.netease.boo.community.MomentTest.Companion.openMoments
import com.netease.boo.ui.MainActivity
import com.netease.boo.ui.MomentDetailActivity
import com.netease.boo.ui.preview.MomentMediaPreviewActivity
import com.netease.qin.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ListItem
import unnamed.MomentDetailAdapter
import unnamed.MomentMediaItem
import unnamed.MomentPreviewFragment
import unnamed.UploaderItem

/** The moments' preview: a moment's media full screen, from the feed. */
@RunWith(RobolectricTestRunner::class)
class MomentPreviewTest {
    @Before
    fun start() = CommunityTestKit.start()

    @Test
    fun mumsPhotoOpensFromHerUploadMomentInThePreview() {
        val me = StandInUser.app("13800000341")
        val mum = StandInUser.other("13800000342")
        val child = me.createAlbum("Xiaoqi", "爸爸")
        mum.join(child, "妈妈", me)
        // One batch of two gives one moment, and four detail rows with header and day.
        mum.upload(child, 2, "p1")

        val main = StartApp.shown(StartApp.launch()) as MainActivity
        tap(openMoments(main).getChildAt(0))
        val detail = Robolectric.buildActivity(MomentDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val grid = detail.findViewById<RecyclerView>(R.id.momentDetailRecyclerView)
        // childCount, not the adapter's count, is awaited, because getChildAt(3) needs a laid-out
        // view.
        waitUntil { grid.childCount == 4 }
        // the header, the day, then the two photos: the second is tapped
        tap(grid.getChildAt(3).findViewById<ImageView>(R.id.mediaImageView))
        // The tapped photo is read from the adapter's item 3, which the cast assumes is a
        // MomentMediaItem, so its id can be compared with the page's.
        val photo = ((grid.adapter as MomentDetailAdapter).items[3] as MomentMediaItem).media

        // This preview is started from the detail activity, so its intent is on detail's shadow,
        // not main's.
        val preview = Robolectric.buildActivity(MomentMediaPreviewActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val pager = preview.findViewById<ViewPager2>(R.id.mediaViewPager)
        // Position 1 is the second photo, and FragmentStateAdapter tags pages "f" plus the item
        // id.
        val tag = "f" + pager.adapter!!.getItemId(1)
        waitUntil { preview.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        val page = preview.supportFragmentManager.findFragmentByTag(tag) as MomentPreviewFragment
        assertEquals(1, pager.currentItem)
        // The page at position 1 holds the same media that was tapped.
        assertEquals(photo.id, page.media.id)
        // The index text is 1-based, position 1 of 2.
        assertEquals("2/2", preview.findViewById<TextView>(R.id.mediaIndexTextView).text.toString())
    }

    @Test
    fun anUploaderRowIsShownByTheDetailsList() {
        // A bare RecyclerView with a LinearLayoutManager serves only as the parent for creating
        // the holder.
        val list = RecyclerView(RuntimeEnvironment.getApplication()).apply { layoutManager = LinearLayoutManager(context) }
        val adapter = MomentDetailAdapter(null, mutableListOf<ListItem>(UploaderItem("", "Mum")), "m1", 100)
        // The holder is created for the view type of position 0, so the uploader row's layout is
        // used.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        // Binding position 0 writes the UploaderItem's second argument into uploaderTextView.
        assertEquals("Mum", holder.itemView.findViewById<TextView>(R.id.uploaderTextView).text.toString())
    }
}
