/*
 * Checks that the preview's heart adds and removes only the current user's like, with the count
 * text following the server. mum likes the photo first, so the count goes 1, 2, 1. The companion's
 * openPreview launches the app, taps the timeline's photo and hands back the pager's first page
 * fragment; CommentTest uses it too.
 */
package com.netease.boo.community

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.netease.boo.StandInUser
import com.netease.boo.StartApp
import com.netease.boo.community.CommunityTestKit.tap
import com.netease.boo.community.CommunityTestKit.waitUntil
import com.netease.boo.stub.StubServer
import com.netease.boo.ui.MainActivity
import com.netease.boo.ui.MediaPreviewActivity
import com.netease.qin.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Likes from the preview's heart: the count follows the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LikeTest {
    @Before
    fun start() = CommunityTestKit.start()

    @Test
    fun theHeartLikesAndUnlikesAPhotoMumLikedToo() {
        val me = StandInUser.app("13800000321")
        val mum = StandInUser.other("13800000322")
        val child = me.createAlbum("Xiaoli", "爸爸")
        mum.join(child, "妈妈", me)
        val photo = mum.upload(child, 1, "l1").single()
        // mum's like exists before launch, so the heart starts at "1", not "0".
        mum.like(photo)

        val page = openPreview().requireView()
        val count = page.findViewById<TextView>(R.id.likeTextView)
        assertEquals("1", count.text.toString())

        tap(page.findViewById(R.id.likeLayout))
        waitUntil { count.text.toString() == "2" }
        // Counting only likes whose media_id is this photo keeps other media's likes out of the
        // check.
        assertEquals(2, StubServer.backend.likes.values.count { it["media_id"] == photo })
        // a second tap takes my like back; mum's stays
        tap(page.findViewById(R.id.likeLayout))
        waitUntil { count.text.toString() == "1" }
        // Filtering then mapping uid shows that mum's like is the one that stayed and mine is
        // gone.
        assertEquals(listOf(mum.id), StubServer.backend.likes.values.filter { it["media_id"] == photo }.map { it["uid"] })
    }

    companion object {
        /** The app's start, then a tap on the timeline's one photo: the preview's page of it. */
        fun openPreview(): Fragment {
            val main = StartApp.shown(StartApp.launch()) as MainActivity
            val grid = main.findViewById<RecyclerView>(R.id.albumRecyclerView)
            // The timeline fills asynchronously, so the photo's view is awaited before it is
            // tapped.
            waitUntil { grid.findViewById<ImageView>(R.id.mediaImageView) != null }
            tap(grid.findViewById(R.id.mediaImageView))
            // Robolectric only records the started intent on main's shadow, so the preview
            // activity is built from nextStartedActivity and set up by hand.
            val preview = Robolectric.buildActivity(MediaPreviewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, and
            // item 0 is the one photo.
            val tag = "f" + preview.findViewById<ViewPager2>(R.id.mediaViewPager).adapter!!.getItemId(0)
            waitUntil { preview.supportFragmentManager.findFragmentByTag(tag)?.view != null }
            // The wait above ensured the fragment has a view, so requireView works for callers.
            return preview.supportFragmentManager.findFragmentByTag(tag)!!
        }
    }
}
