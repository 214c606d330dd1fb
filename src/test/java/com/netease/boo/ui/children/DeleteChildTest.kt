/*
 * Creates two albums for one user, makes the one to delete the repository's current child, and
 * deletes it from its info page. The delete button asks for confirmation, so confirmDialog taps
 * the dialog's positive button before the page closes. The checks read the backend's children map
 * and ChildrenRepository.currentChild.
 */
package com.netease.boo.ui.children

import com.netease.boo.StandInUser
import com.netease.boo.ui.children.ChildrenTestKit.backend
import com.netease.boo.ui.children.ChildrenTestKit.childInfo
import com.netease.boo.ui.children.ChildrenTestKit.confirmDialog
import com.netease.boo.ui.children.ChildrenTestKit.tap
import com.netease.boo.ui.children.ChildrenTestKit.until
import com.netease.qin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ChildrenRepository

/** The manager deletes an album from its info page; the other child becomes the current one. */
@RunWith(RobolectricTestRunner::class)
class DeleteChildTest {
    @Before
    fun start() = ChildrenTestKit.start()

    @Test
    fun deletedAlbumLeavesTheServerAndTheOtherChildIsCurrent() {
        val me = StandInUser.app("13800000331")
        val kept = me.createAlbum("Kept", "妈妈")
        val gone = me.createAlbum("Gone", "妈妈")
        val info = childInfo(gone)
        // Making the album to delete current is what lets the last assertion see the switch to the
        // kept album.
        ChildrenRepository.currentChild = ChildrenRepository.getChild(gone)
        tap(info, R.id.deleteChildButton)
        confirmDialog()
        until { info.isFinishing }
        // The album is gone from the server's children map, not just from the app.
        assertFalse(backend.children.containsKey(gone))
        assertEquals(kept, ChildrenRepository.currentChild!!.id)
    }
}
