/*
 * Checks that a moment's author avatar opens UserAvatarPreviewActivity, and that the change icon
 * shows only on one's own moment. Each member uploads once, so the feed has one upload row titled
 * by each. The local avatarOf goes row, detail, avatar and returns the started intent.
 */
package com.netease.boo.community

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.StandInUser
import com.netease.boo.StartApp
import com.netease.boo.community.CommunityTestKit.tap
import com.netease.boo.community.CommunityTestKit.waitUntil
import com.netease.boo.ui.MainActivity
import com.netease.boo.ui.MomentDetailActivity
import com.netease.boo.ui.avatarPreview.UserAvatarPreviewActivity
import com.netease.qin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A moment's author avatar opens the avatar preview, which offers a change only on one's own moment. */
@RunWith(RobolectricTestRunner::class)
class MomentAvatarTest {
    @Before
    fun start() = CommunityTestKit.start()

    @Test
    fun theAvatarOnOnesOwnMomentOpensThePreviewThatChangesIt() {
        val me = StandInUser.app("13800000311")
        val mum = StandInUser.other("13800000312")
        val child = me.createAlbum("Xiaoming", "爸爸")
        mum.join(child, "妈妈", me)
        me.upload(child, 1, "a1")
        // The second upload makes mum's row the newest, though avatarOf finds rows by title, not
        // by position.
        mum.upload(child, 1, "b1")

        val main = StartApp.shown(StartApp.launch()) as MainActivity
        val list = MomentTest.openMoments(main)
        // This helper finds the on-screen row titled with author, opens its detail activity and
        // taps the first grid child's avatar anchor. It asserts the resulting intent targets
        // UserAvatarPreviewActivity.
        fun avatarOf(author: String): Intent {
            val row = (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.momentTitleTextView)?.text?.toString() == author }
            tap(row)
            // nextStartedActivity consumes the intent, so each avatarOf call reads its own.
            val detail = Robolectric.buildActivity(MomentDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            val grid = detail.findViewById<RecyclerView>(R.id.momentDetailRecyclerView)
            // The wait ensures getChildAt(0) is laid out before it is tapped.
            waitUntil { grid.childCount > 0 }
            tap(grid.getChildAt(0).findViewById(R.id.memberAvatarAnchorView))
            return shadowOf(detail).nextStartedActivity.also { assertEquals(UserAvatarPreviewActivity::class.java.name, it.component!!.className) }
        }

        // The default of true means this passes only if modify_avatar is present and false for
        // mum's moment.
        assertFalse(avatarOf("妈妈").getBooleanExtra("modify_avatar", true))
        // My own moment's intent is started for real to check the view, not just the extra.
        val preview = Robolectric.buildActivity(UserAvatarPreviewActivity::class.java, avatarOf("爸爸")).setup().get()
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.modifyAvatarImageView).visibility)
    }
}
