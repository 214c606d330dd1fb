/*
 * Checks operator messages sent through StubServer.backend.sendMessage. They are either popups,
 * shown as ImageDialogFragment in the home fragment's child manager, or boards on the album
 * header. The tests check that a popup pops and is marked read, and which message wins. They check
 * that a message waits for two minutes of viewing, and that a board opens its page and closes.
 * setUp clears the app's record of shown popups before each test, so an earlier test's record
 * cannot hold messages back.
 */
package com.netease.boo.community

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.netease.boo.StandInUser
import com.netease.boo.StartApp
import com.netease.boo.community.CommunityTestKit.tap
import com.netease.boo.community.CommunityTestKit.waitUntil
import com.netease.boo.stub.StubServer
import com.netease.boo.ui.AlbumStorageActivity
import com.netease.boo.ui.MainActivity
import com.netease.qin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppPreferences
import unnamed.ImageDialogFragment
import unnamed.MsgBoxPuller
import java.time.Duration

/** The operator's messages: a popup on the home tab and its button, which message pops when, a board on the album header. */
@RunWith(RobolectricTestRunner::class)
class MsgBoxTest {
    @Before
    fun start() {
        CommunityTestKit.start()
        AppPreferences.alreadyShowMsgPullDialogRecord = null
    }

    @Test
    fun aMessagePopsOnTheHomeTabAndItsButtonClosesIt() {
        val me = StandInUser.app("13800000341")
        me.createAlbum("Xiaoming", "爸爸")
        // popup returns the message id, used later to check its read flag.
        val msg = popup(me, "invite_member", "邀请家人一起看宝宝")

        val main = StartApp.shown(StartApp.launch()) as MainActivity
        // shownPopup waits until exactly one popup has a view.
        val dialog = shownPopup(main)
        assertEquals("邀请家人一起看宝宝", dialog.requireView().findViewById<TextView>(R.id.dialogDescTextView).text.toString())
        // shown once: read on the stand-in, and recorded under its rule
        waitUntil { read(me, msg) }
        // The record holds one rule entry mapping this message to one showing.
        assertEquals(mapOf(msg to 1), AppPreferences.alreadyShowMsgPullDialogRecord!!.single().singleMsgShowTimes)

        tap(dialog.requireView().findViewById(R.id.dialogActionButton))
        // The button's default action in popup is close_msg, so the dialog is removed.
        waitUntil { popups(main).isEmpty() }
    }

    @Test
    fun theFirstMessageThatMayPopPopsAndOnlyOnce() {
        val me = StandInUser.app("13800000342")
        me.createAlbum("Xiaoming", "爸爸")
        // another child's message, and one whose button the app can't open, are passed over
        popup(me, "invite_member", "别的孩子", childId = "no-such-child")
        // This message targets this user's child but carries a button action that opens no page.
        popup(me, "invite_member", "打不开的按钮", action = "netease-peekaboo://no_such_page")
        // a public message stays unread on the server: the record keeps it from popping twice
        val pub = popup(me, "notice", "公告", serverType = "pub_msg")

        var main = StartApp.shown(StartApp.launch()) as MainActivity
        // 公告 pops, though it was sent last, because both earlier messages are passed over.
        assertEquals("公告", text(shownPopup(main)))
        tap(shownPopup(main).requireView().findViewById(R.id.dialogActionButton))
        waitUntil { popups(main).isEmpty() }
        // Closing the public message doesn't mark it read on the server.
        assertEquals(false, read(me, pub))

        // A relaunch with a new message pops the new one, not 公告 a second time.
        popup(me, "invite_member", "新的消息")
        main = StartApp.shown(StartApp.launch()) as MainActivity
        assertEquals("新的消息", text(shownPopup(main)))
    }

    @Test
    fun aMessageForLongViewingPopsAfterTwoMinutesOnTheHomeTab() {
        val me = StandInUser.app("13800003461")
        me.createAlbum("Xiaoming", "爸爸")
        val msg = popup(me, "invite_member_after_daily_view", "看了这么久，邀请家人一起看吧")

        val main = StartApp.shown(StartApp.launch()) as MainActivity
        // The message must be pending first, or idling the clock proves nothing.
        waitUntil { MsgBoxPuller.pendingBoxes.orEmpty().any { it.msgId == msg } }
        // the user keeps viewing the home tab: nothing pops before two minutes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(115))
        // At 115 s nothing has popped yet.
        assertTrue(popups(main).isEmpty())
        // shownPopup's waitUntil idles the looper in 50 ms steps, moving the clock past two
        // minutes, and only then does the popup appear.
        assertEquals("看了这么久，邀请家人一起看吧", text(shownPopup(main)))
    }

    @Test
    fun aBoardOnTheAlbumHeaderOpensItsPageUntilItIsClosed() {
        val me = StandInUser.app("13800000343")
        val child = me.createAlbum("Xiaoming", "爸爸")
        // This board can be closed by the client, and its one button's action asks for the child's
        // file-size page.
        val msg = StubServer.backend.sendMessage(me.id, "board", mapOf("css_type" to "msg_board", "client_msg_type" to "notice",
            "server_msg_type" to "notice", "conf" to mapOf("title" to "", "desc" to "相册空间快满了", "client_can_close" to true,
                "buttons" to listOf(mapOf("action" to "netease-peekaboo://go_child_file_size", "title" to "查看")))))

        val main = StartApp.shown(StartApp.launch()) as MainActivity
        // A board's text may take time to show, so it is awaited.
        waitUntil { board(main) == "相册空间快满了" }
        tap(shown(main, R.id.msgBoardCheckLayout)!!)
        val page = shadowOf(main).nextStartedActivity
        // resolveActivity maps the deep-link intent to AlbumStorageActivity.
        assertEquals(AlbumStorageActivity::class.java.name, page.resolveActivity(main.packageManager).className)
        // The link carries the album's child id as child_id.
        assertEquals(child, page.data!!.getQueryParameter("child_id"))

        // closed: read on the stand-in, kept in the child's shown boards, and gone from the header
        tap(shown(main, R.id.msgBoardCloseView)!!)
        // All three effects of closing are awaited together.
        waitUntil { read(me, msg) && AppPreferences.alreadyMsgBoardMap?.get(child) == listOf(msg) && board(main) != "相册空间快满了" }
    }

    /**
     * This yields null when no shown view has that id.
     */
    private fun board(main: MainActivity) = (shown(main, R.id.msgBoardDescTextView) as TextView?)?.text?.toString()

    /** The view of this id on screen (the timeline's board and the empty album's share their ids). */
    private fun shown(main: MainActivity, id: Int): View? {
        // The search is depth-first and returns the first view with this id whose isShown is true,
        // which needs every ancestor visible too.
        fun find(v: View): View? = if (v.id == id && v.isShown) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(main.window.decorView)
    }

    /**
     * serverType defaults to type, and action defaults to close_msg, so a message is plain unless
     * told otherwise.
     */
    private fun popup(user: StandInUser, type: String, desc: String, childId: String? = null,
                      action: String = "netease-peekaboo://close_msg", serverType: String = type) =
        StubServer.backend.sendMessage(user.id, "pop", mapOf("css_type" to "common", "pop_type" to "global", "child_id" to childId,
            "client_msg_type" to type, "server_msg_type" to serverType,
            "conf" to mapOf("title" to "消息", "desc" to desc, "buttons" to listOf(mapOf("action" to action, "title" to "好的")))))

    /**
     * single fails if the user has no message with this id, or more than one.
     */
    private fun read(user: StandInUser, msgId: String) = StubServer.backend.messages[user.id]!!.single { it["id"] == msgId }["read"] == true

    /**
     * Popups are found among the homepage fragment's child fragments, not the activity's.
     */
    private fun popups(main: MainActivity) = main.homepageFragment.childFragmentManager.fragments.filterIsInstance<ImageDialogFragment>()

    private fun shownPopup(main: MainActivity): ImageDialogFragment {
        waitUntil { popups(main).any { it.view != null } }
        // single fails if a second popup is showing at once.
        return popups(main).single()
    }

    private fun text(dialog: ImageDialogFragment) = dialog.requireView().findViewById<TextView>(R.id.dialogDescTextView).text.toString()
}
