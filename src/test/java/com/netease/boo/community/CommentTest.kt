/*
 * Covers a comment's life on one photo, from the preview's comment icon. Before the app opens, mum
 * uploads a photo and posts one comment to the server, so the count starts at "1". openPreview
 * from LikeTest opens the photo's page. Taps then open MediaCommentsDialog, then
 * MediaCommentEditorDialog, then CommentOperationDialog, each found in the previous fragment's
 * child manager. Every server round trip is awaited with waitUntil before the count text and
 * StubServer.backend.comments are checked.
 */
package com.netease.boo.community

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.StandInUser
import com.netease.boo.community.LikeTest.Companion.openPreview
import com.netease.boo.community.CommunityTestKit.tap
import com.netease.boo.community.CommunityTestKit.waitUntil
import com.netease.boo.stub.StubServer
import com.netease.boo.ui.dialog.MediaCommentEditorDialog
import com.netease.qin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.CommentOperationDialog
import unnamed.MediaCommentsDialog

/** Comments from the preview's comment icon: written, listed, deleted from the row's menu. */
@RunWith(RobolectricTestRunner::class)
class CommentTest {
    @Before
    fun start() = CommunityTestKit.start()

    @Test
    fun aCommentIsWrittenUnderMumsAndDeletedFromItsMenu() {
        val me = StandInUser.app("13800000331")
        val mum = StandInUser.other("13800000332")
        val child = me.createAlbum("Xiaoyu", "爸爸")
        mum.join(child, "妈妈", me)
        val photo = mum.upload(child, 1, "c1").single()
        // Posted straight to the server, so the comment is in place when the preview first loads
        // and fills row 0 of the list.
        mum.call("POST", "/app/v1/comment", mapOf("media_id" to photo, "comment" to "真可爱"))

        val page = openPreview()
        val count = page.requireView().findViewById<TextView>(R.id.commentsTextView)
        assertEquals("1", count.text.toString())
        tap(page.requireView().findViewById(R.id.commentsLayout))
        // This dialog's tag is its class's qualified name, while the editor and the menu below are
        // looked up by plain string tags.
        val dialog = page.childFragmentManager.findFragmentByTag(MediaCommentsDialog::class.qualifiedName) as MediaCommentsDialog
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.commentsRecyclerView)
        assertEquals("真可爱", list.getChildAt(0).findViewById<TextView>(R.id.contentTextView).text.toString())

        tap(dialog.requireView().findViewById(R.id.commentHintTextView))
        val editor = dialog.childFragmentManager.findFragmentByTag("MediaCommentEditorDialog") as MediaCommentEditorDialog
        val release = editor.requireView().findViewById<TextView>(R.id.releaseTextView)
        // an empty comment can't be sent
        assertFalse(release.isEnabled)
        editor.requireView().findViewById<EditText>(R.id.commentEditText).setText("谢谢")
        tap(release)
        // The adapter's count can reach 2 before the new row is laid out, which is why a second
        // wait on childCount comes before getChildAt(1).
        waitUntil { list.adapter!!.itemCount == 2 }
        // single with the uid filter fails both when my comment is missing and when it was stored
        // twice.
        assertEquals("谢谢", StubServer.backend.comments.values.single { it["uid"] == me.id }["comment"])
        assertEquals("2", count.text.toString())

        // mine is the newest, at the bottom; its menu deletes it
        waitUntil { list.childCount == 2 }
        // With two comments, mum's sits at index 0 and mine at index 1.
        tap(list.getChildAt(1).findViewById(R.id.operationImageView))
        val menu = dialog.childFragmentManager.findFragmentByTag("CommentOperationDialog") as CommentOperationDialog
        tap(menu.requireView().findViewById(R.id.deleteCommentButton))
        waitUntil { list.adapter!!.itemCount == 1 }
        // After the delete, only mum's uid is left among all stored comments.
        assertEquals(listOf(mum.id), StubServer.backend.comments.values.map { it["uid"] })
        assertEquals("1", count.text.toString())
    }
}
