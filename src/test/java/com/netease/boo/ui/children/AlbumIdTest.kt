/*
 * Creates an album for the app's user, opens its info page, and follows the invite-code entry to
 * AlbumInviteCodeActivity. The ID on that screen is compared with the pub_id the backend stored
 * for the child, and the clipboard is read through the system ClipboardManager after each tap. The
 * link copy is awaited with until instead of checked at once.
 */
package com.netease.boo.ui.children

import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import com.netease.boo.StandInUser
import com.netease.boo.ui.AlbumInviteCodeActivity
import com.netease.boo.ui.children.ChildrenTestKit.backend
import com.netease.boo.ui.children.ChildrenTestKit.childInfo
import com.netease.boo.ui.children.ChildrenTestKit.next
import com.netease.boo.ui.children.ChildrenTestKit.tap
import com.netease.boo.ui.children.ChildrenTestKit.until
import com.netease.qin.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The info page shows the album ID; tapping it copies it, and the copy-link button shares an invitation. */
@RunWith(RobolectricTestRunner::class)
class AlbumIdTest {
    @Before
    fun start() = ChildrenTestKit.start()

    @Test
    fun albumIdIsShownAndCopiedAndItsLinkShared() {
        val childId = StandInUser.app("13800000391").createAlbum("Mia", "妈妈")
        val info = childInfo(childId)
        tap(info, R.id.viewInviteCodeTextView)
        val code = next(info, AlbumInviteCodeActivity::class.java)
        // The ID the screen must show is the child's pub_id as the server holds it, not the child
        // id.
        val pubId = backend.children[childId]!!["pub_id"]
        assertEquals(pubId, code.findViewById<TextView>(R.id.inviteCodeTextView).text.toString())
        val clip = code.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        tap(code, R.id.inviteCodeTextView)
        // Tapping the shown ID puts exactly that ID on the clipboard as its first item.
        assertEquals(pubId, clip.primaryClip!!.getItemAt(0).text.toString())
        tap(code, R.id.copyLinkTextView)
        // The copied link replaces the ID on the clipboard; until waits for it because it is not
        // there when the tap returns.
        until { clip.primaryClip!!.getItemAt(0).text.contains("https://main.example/invite/") }
    }
}
