/*
 * Builds an album with a second, joined member, launches Main and opens the child card's info
 * page, checking its name and member rows. Rows count as joined members when they hold
 * memberConfirmedLayout; the test waits for two, the creator and the joined member. It then gives
 * MemberListAdapter the same members with a child copied under another id, lays the list out
 * again, and checks that every ChildInfoViewHolder row now carries that new id.
 */
package com.netease.boo.ui.children

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.StandInUser
import com.netease.boo.ui.ChildInfoActivity
import com.netease.boo.ui.children.ChildrenTestKit.launchMain
import com.netease.boo.ui.children.ChildrenTestKit.next
import com.netease.boo.ui.children.ChildrenTestKit.tap
import com.netease.boo.ui.children.ChildrenTestKit.texts
import com.netease.boo.ui.children.ChildrenTestKit.until
import com.netease.qin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ChildInfoViewHolder
import unnamed.MemberListAdapter
import unnamed.MiscUtilsKt

/** The child card on Main opens the child's info page with the album's members. */
@RunWith(RobolectricTestRunner::class)
class ChildInfoTest {
    @Before
    fun start() = ChildrenTestKit.start()

    @Test
    fun childCardOpensTheChildsInfoWithItsMembers() {
        val me = StandInUser.app("13800000311")
        val childId = me.createAlbum("Mia", "妈妈")
        // The second member joins through the creator, so the album has two confirmed members
        // before Main starts.
        StandInUser.other("13800000312").join(childId, "姑姑", me)
        val main = launchMain()
        // The card is clicked only once it is on screen; findViewById may return null until Main
        // has shown the child.
        until { main.findViewById<View>(R.id.childInfoClickAnchorView)?.isShown == true }
        tap(main, R.id.childInfoClickAnchorView)
        val info = next(main, ChildInfoActivity::class.java)
        assertEquals("Mia", info.findViewById<TextView>(R.id.childNameTextView).text.toString())
        val members = info.findViewById<RecyclerView>(R.id.membersRecyclerView)
        // Waits for exactly two confirmed rows, the creator and the joined member.
        until { (0 until members.childCount).count { members.getChildAt(it).findViewById<View>(R.id.memberConfirmedLayout) != null } == 2 }
        // Member phones appear masked, so the expected text goes through the same maskPhone.
        assertTrue(texts(members).contains(MiscUtilsKt.maskPhone("13800000312")))

        // the rows of members not yet joined follow the child the list is given
        val adapter = members.adapter as MemberListAdapter
        // Same member list, but a child copy whose id is "other"; the new ArrayList keeps the
        // adapter from being handed its own list.
        adapter.updateData(ArrayList(adapter.members), adapter.child.copy(id = "other"))
        // An explicit measure and layout at 720 by 1280 makes the RecyclerView bind its rows again
        // from the updated data.
        members.measure(0, 0); members.layout(0, 0, 720, 1280)
        val unjoined = (0 until members.childCount).map { members.getChildViewHolder(members.getChildAt(it)) }.filterIsInstance<ChildInfoViewHolder>()
        assertEquals(listOf("other"), unjoined.map { it.childId }.distinct())
    }
}
