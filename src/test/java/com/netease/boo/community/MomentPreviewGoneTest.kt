/*
 * Checks the preview of a comment moment whose photo was deleted after the feed loaded. The feed
 * is read first and the photo deleted next. Tapping the row then opens MomentMediaPreviewActivity,
 * which loads the moment itself. The test waits for its LoadingView to reach FAILED, then checks
 * the message, an index of "0/0" and a pager left without an adapter.
 */
package com.netease.boo.community

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.netease.boo.StandInUser
import com.netease.boo.StartApp
import com.netease.boo.community.CommunityTestKit.tap
import com.netease.boo.community.CommunityTestKit.waitUntil
import com.netease.boo.community.MomentTest.Companion.openMoments
import com.netease.boo.ui.MainActivity
import com.netease.boo.ui.preview.MomentMediaPreviewActivity
import com.netease.boo.util.view.LoadingView
import com.netease.qin.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The moments' preview of a comment's moment loads the moment itself (MomentDetailLoader); a moment whose media went is told so. */
@RunWith(RobolectricTestRunner::class)
class MomentPreviewGoneTest {
    @Before
    fun start() = CommunityTestKit.start()

    @Test
    fun aCommentMomentWhosePhotoWasDeletedSaysItIsGone() {
        val me = StandInUser.app("13800000343")
        val mum = StandInUser.other("13800000344")
        val child = me.createAlbum("Xiaowu", "爸爸")
        mum.join(child, "妈妈", me)
        val photo = mum.upload(child, 1, "p2").single()
        // The comment creates the newest moment, which is row 0 tapped below.
        mum.call("POST", "/app/v1/comment", mapOf("media_id" to photo, "comment" to "真可爱"))

        val main = StartApp.shown(StartApp.launch()) as MainActivity
        val list = openMoments(main)
        // the photo goes after the feed was read; the comment's moment, on screen, opens the preview
        mum.call("DELETE", "/app/v1/media/$photo", query = mapOf("child_ids" to child))
        tap(list.getChildAt(0))
        // The intent is taken from main's shadow and the activity is built by hand, since
        // Robolectric doesn't start it.
        val preview = Robolectric.buildActivity(MomentMediaPreviewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val loading = preview.findViewById<LoadingView>(R.id.loadingView)
        // FAILED rather than a timeout shows the preview's own load noticed the deletion.
        waitUntil { loading.state == LoadingView.LoadingState.FAILED }
        assertEquals("动态已被删除", loading.loadingTextView.text.toString())
        assertEquals("0/0", preview.findViewById<TextView>(R.id.mediaIndexTextView).text.toString())
        // No adapter is set, so no page is created for the missing media.
        assertEquals(null, preview.findViewById<ViewPager2>(R.id.mediaViewPager).adapter)
    }
}
