/*
 * Creates an album, opens its info page and taps the member row of a relation not yet in the
 * album, which shows a sheet. Copying the invitation from that sheet is checked in three places
 * the test waits on or reads: the backend's member record, the system clipboard, and the backend's
 * invitations. Each check on server state is awaited with until because the requests finish after
 * the tap.
 */
package com.netease.boo.ui.children

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.StandInUser
import com.netease.boo.ui.children.ChildrenTestKit.backend
import com.netease.boo.ui.children.ChildrenTestKit.childInfo
import com.netease.boo.ui.children.ChildrenTestKit.row
import com.netease.boo.ui.children.ChildrenTestKit.tap
import com.netease.boo.ui.children.ChildrenTestKit.until
import com.netease.qin.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A relation not yet in the album is invited from the info page by copying the invitation link. */
@RunWith(RobolectricTestRunner::class)
class InviteMemberTest {
    @Before
    fun start() = ChildrenTestKit.start()

    @Test
    fun copiedInvitationIsPendingOnTheServer() {
        val childId = StandInUser.app("13800000381").createAlbum("Mia", "妈妈")
        val info = childInfo(childId)
        val members = info.findViewById<RecyclerView>(R.id.membersRecyclerView)
        // Rows are read only once the list has at least one child view.
        until { members.childCount > 0 }
        // The row showing this relation label is one not yet in the album; tapping it opens the
        // invite sheet.
        tap(row(members, "爷爷"))
        // The sheet is taken as the last fragment added to the info page.
        val sheet = info.supportFragmentManager.fragments.last()
        tap(sheet.requireView().findViewById<View>(R.id.inviteWithCopyTextView))
        // Copying creates a pending member record on the server: status invited with member_type
        // 3.
        until { backend.members[childId]!!.any { it["status"] == "invited" && it["member_type"] == 3 } }
        val clip = info.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        until { clip.primaryClip?.getItemAt(0)?.text?.contains("https://main.example/invite/") == true }
        // The server also holds an invitation for this child.
        assertTrue(backend.invitations.values.any { it["child_id"] == childId })
    }
}
