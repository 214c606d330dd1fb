/*
 * Another user creates an album; the app's user, with no album, launches Main, opens the enter-ID
 * screen from a link in the home text, types the album's pub_id and picks a relation. The join
 * request is checked in the backend's member records, with the user's id as apply_uid, the chosen
 * name and member_type 1. Waits cover the server lookup before the join screen starts and the
 * request before the record appears.
 */
package com.netease.boo.ui.children

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.StandInUser
import com.netease.boo.ui.children.ChildrenTestKit.backend
import com.netease.boo.ui.children.ChildrenTestKit.launchMain
import com.netease.boo.ui.children.ChildrenTestKit.next
import com.netease.boo.ui.children.ChildrenTestKit.row
import com.netease.boo.ui.children.ChildrenTestKit.tap
import com.netease.boo.ui.children.ChildrenTestKit.until
import com.netease.boo.ui.joinAlbum.EnterAlbumIDActivity
import com.netease.boo.ui.joinAlbum.JoinAlbumActivity
import com.netease.qin.R
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppPreferences

/** From the no-child home a user finds an album by its ID and asks to join it as its father. */
@RunWith(RobolectricTestRunner::class)
class JoinAlbumTest {
    @Before
    fun start() = ChildrenTestKit.start()

    @Test
    fun albumFoundByIdGetsTheJoinRequest() {
        val childId = StandInUser.other("13800000402").createAlbum("Theirs", "妈妈")
        val me = StandInUser.app("13800000401")
        // Gives the saved user an avatar before Main starts; the rest of the user is kept by copy.
        AppPreferences.user = AppPreferences.user!!.copy(avatar = "https://files.example/file/me.jpg")
        val main = launchMain()
        val link = main.findViewById<TextView>(R.id.contractAlbumTextView)
        // The entry point is a ClickableSpan inside the text, not the TextView's own listener, so
        // the next line finds the single span and calls its onClick directly.
        until { link.isShown }
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)
        val enter = next(main, EnterAlbumIDActivity::class.java)
        // The album is found by its pub_id, the ID shown to users, not by the child id.
        enter.findViewById<EditText>(R.id.albumIDEditText).setText(backend.children[childId]!!["pub_id"] as String)
        tap(enter, R.id.confirmButton)
        // The join screen starts only after the ID is looked up, so the test waits until a started
        // intent is waiting.
        until { ChildrenTestKit.started(enter) }
        val join = next(enter, JoinAlbumActivity::class.java)
        // The tap goes to the row's memberTextView, the view inside the relation row that handles
        // the choice.
        tap(row(join.findViewById<RecyclerView>(R.id.memberSelectorRecyclerView), "爸爸").findViewById(R.id.memberTextView))
        tap(join, R.id.confirmButton)
        until { backend.members[childId]!!.any { it["apply_uid"] == me.id && it["member_name"] == "爸爸" && it["member_type"] == 1 } }
    }
}
