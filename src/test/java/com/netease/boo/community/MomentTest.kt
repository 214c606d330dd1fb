package com.netease.boo.community

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.StandInUser
import com.netease.boo.StartApp
import com.netease.boo.ui.MainActivity
import com.netease.boo.ui.MomentDetailActivity
import com.netease.qin.R
import com.netease.boo.community.CommunityTestKit.tap
import com.netease.boo.community.CommunityTestKit.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The family's moments: what the other members did, on the MOMENT tab. */
@RunWith(RobolectricTestRunner::class)
class MomentTest {
    @Before
    fun start() = CommunityTestKit.start()

    @Test
    fun anotherMembersUploadsShowInTheFeedAndOpenTheirDetail() {
        val me = StandInUser.app("13800000301")
        val mum = StandInUser.other("13800000302")
        val child = me.createAlbum("Xiaoming", "爸爸")
        mum.join(child, "妈妈", me)
        mum.upload(child, 2, "b1")

        val main = StartApp.shown(StartApp.launch()) as MainActivity
        val list = openMoments(main)
        // newest first: mum's upload (two photos of one batch in one moment), mum joining, then the album made, and the footer
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals(listOf("给 Xiaoming 上传了 2张图片", "加入了 Xiaoming 的相册"), rows(list, R.id.momentContentTextView).take(2))
        assertEquals("妈妈", rows(list, R.id.momentTitleTextView)[0])

        tap(list.getChildAt(0))
        val detail = Robolectric.buildActivity(MomentDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val grid = detail.findViewById<RecyclerView>(R.id.momentDetailRecyclerView)
        waitUntil { (grid.adapter?.itemCount ?: 0) > 0 }
        // the header, the day, the two photos
        assertEquals(4, grid.adapter!!.itemCount)
        assertEquals("给 Xiaoming 上传了 2张图片", grid.getChildAt(0).findViewById<TextView>(R.id.momentContentTextView).text.toString())
    }

    companion object {
        fun openMoments(main: MainActivity): RecyclerView {
            tap(main.findViewById(R.id.momentTabTextView))
            val list = main.findViewById<RecyclerView>(R.id.ntfRecyclerView)
            waitUntil { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 }
            return list
        }

        /** A row's text, for the rows on screen (the footer has none). */
        fun rows(list: RecyclerView, id: Int) = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }
}
