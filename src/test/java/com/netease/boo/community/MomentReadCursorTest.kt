package com.netease.boo.community

import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.netease.boo.StandInUser
import com.netease.boo.StartApp
import com.netease.boo.community.MomentTest.Companion.openMoments
import com.netease.boo.community.CommunityTestKit.waitUntil
import com.netease.boo.ui.MainActivity
import com.netease.qin.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.MomentAdapter
import unnamed.MomentRepository

/** The read cursor (first_read_moment_TIME): moments newer than the newest seen are counted as new, the user's own left out. */
@RunWith(RobolectricTestRunner::class)
class MomentReadCursorTest {
    @Before
    fun start() = CommunityTestKit.start()

    @Test
    fun newMomentsOfOthersAreCountedFromTheReadCursor() {
        val me = StandInUser.app("13800000321")
        val mum = StandInUser.other("13800000322")
        val child = me.createAlbum("Xiaolan", "爸爸")
        mum.join(child, "妈妈", me)
        val main = StartApp.shown(StartApp.launch()) as MainActivity
        val list = openMoments(main)
        val seen = MomentRepository.lastUpdateTime
        assertEquals(list.adapter!!.let { (it as MomentAdapter).getItem(0)!!.timestamp }, seen)

        mum.upload(child, 1, "n1")
        me.upload(child, 1, "n2")
        mum.upload(child, 1, "n3")
        pull(main.momentFragment.requireView().findViewById(R.id.refreshLayout))
        waitUntil { list.adapter!!.itemCount == 6 }
        // three moments are newer than what was seen; one of them is mine
        assertEquals("2条新动态", main.findViewById<TextView>(R.id.newMomentTipsTextView).text.toString())
        assertEquals(seen, MomentRepository.lastUpdateTime)
    }

    /** A pull down on the list: what the gesture ends in, the layout's refresh listener (its spinner's animation doesn't run here). */
    private fun pull(layout: SwipeRefreshLayout) {
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout)
        (listener as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }
}
