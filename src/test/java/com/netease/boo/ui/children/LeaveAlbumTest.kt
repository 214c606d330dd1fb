/*
 * The app's user joins an album another user owns and then leaves it from the album's info page,
 * confirming the dialog. The member records on the server must no longer hold the user's id. A
 * fresh Main then has no album to show and shows its create button.
 */
package com.netease.boo.ui.children

import android.view.View
import com.netease.boo.StandInUser
import com.netease.boo.ui.children.ChildrenTestKit.backend
import com.netease.boo.ui.children.ChildrenTestKit.childInfo
import com.netease.boo.ui.children.ChildrenTestKit.confirmDialog
import com.netease.boo.ui.children.ChildrenTestKit.launchMain
import com.netease.boo.ui.children.ChildrenTestKit.tap
import com.netease.boo.ui.children.ChildrenTestKit.until
import com.netease.qin.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member leaves another family's album; with no album left Main shows the no-child home. */
@RunWith(RobolectricTestRunner::class)
class LeaveAlbumTest {
    @Before
    fun start() = ChildrenTestKit.start()

    @Test
    fun leavingTheOnlyAlbumEndsOnTheNoChildHome() {
        val me = StandInUser.app("13800000341")
        val owner = StandInUser.other("13800000342")
        val childId = owner.createAlbum("Theirs", "妈妈")
        // The user joins through the owner, so the album holds both before the info page opens.
        me.join(childId, "姑姑", owner)
        val info = childInfo(childId)
        tap(info, R.id.disassociateChildButton)
        confirmDialog()
        until { info.isFinishing }
        // No member record of the album carries this user's id any more.
        assertTrue(backend.members[childId]!!.none { it["uid"] == me.id })
        val main = launchMain()
        // The create button shows only on the no-child home, so seeing it means no album is left.
        until { main.findViewById<View>(R.id.createAlbumButton)?.isShown == true }
    }
}
