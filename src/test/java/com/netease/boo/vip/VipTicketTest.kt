package com.netease.boo.vip

import android.widget.TextView
import com.netease.boo.StandInUser
import com.netease.boo.StartApp
import com.netease.boo.community.CommunityTestKit
import com.netease.boo.community.CommunityTestKit.tap
import com.netease.boo.community.CommunityTestKit.waitUntil
import com.netease.boo.stub.StubServer
import com.netease.boo.ui.MainActivity
import com.netease.qin.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.AppPreferences
import unnamed.BottomVipNoticeDialog
import unnamed.ChildrenRepository
import unnamed.ImageDialogFragment

/** VIP tickets claimed from the operator's message: the ticket is bound to the album, which turns VIP. */
@RunWith(RobolectricTestRunner::class)
class VipTicketTest {
    private val backend = StubServer.backend

    @Before
    fun start() {
        CommunityTestKit.start()
        // Reset before each test, so a record left in the preferences by an earlier test cannot
        // carry into this one.
        AppPreferences.alreadyShowMsgPullDialogRecord = null
    }

    @Test
    fun theFreeNinetyDaysMessageBindsItsTicketAndSaysSo() {
        val me = StandInUser.app("13800000661")
        val album = me.createAlbum("Xiaoming", "爸爸")
        val ticket = backend.issueVipTicket(me.id)
        // The link's path picks the claim flow. The free ninety days link ends in a
        // BottomVipNoticeDialog, while get_vip_ticket in the next test ends in a toast.
        val main = claimFromMessage(me, "get_free_90_days_vip_ticket?child_id=$album&ticket_id=$ticket")

        // The test waits until the dialog's view exists, because requireView below throws while a
        // fragment is added but its view is not yet created.
        waitUntil { main.homepageFragment.childFragmentManager.fragments.any { it is BottomVipNoticeDialog && it.view != null } }
        val done = main.homepageFragment.childFragmentManager.fragments.filterIsInstance<BottomVipNoticeDialog>().single()
        assertEquals("领取成功", done.requireView().findViewById<TextView>(R.id.titleTextView).text.toString())
        // The backend records the binding: the ticket's child_id is now this album's id.
        assertEquals(album, backend.tickets[ticket]!!["child_id"])
        assertEquals(true, ChildrenRepository.getChild(album)!!.isVip)
    }

    @Test
    fun aTicketMessageMakesTheAlbumVip() {
        val me = StandInUser.app("13800000662")
        val album = me.createAlbum("Xiaoming", "爸爸")
        val ticket = backend.issueVipTicket(me.id)
        claimFromMessage(me, "get_vip_ticket?child_id=$album&ticket_id=$ticket")

        waitUntil { ShadowToast.getTextOfLatestToast() == "领取成功" }
        assertEquals(album, backend.tickets[ticket]!!["child_id"])
        // isVip is polled rather than asserted at once, because the toast can come before the
        // repository's copy of the child changes.
        waitUntil { ChildrenRepository.getChild(album)!!.isVip }
    }

    @Test
    fun aUsedTicketIsRefusedWithTheServersMessage() {
        val me = StandInUser.app("13800000663")
        val first = me.createAlbum("Xiaoming", "爸爸")
        val second = me.createAlbum("Xiaohong", "爸爸")
        val ticket = backend.issueVipTicket(me.id)
        // The ticket is bound to the first album straight through the API, so the message's claim
        // for the second album meets a used ticket.
        me.call("POST", "/app/v1/vip/ticket/bind", mapOf("child_id" to first, "ticket_id" to ticket))
        val main = claimFromMessage(me, "get_vip_ticket?child_id=$second&ticket_id=$ticket")

        // The toast shows the stub server's error text as it stands.
        waitUntil { ShadowToast.getTextOfLatestToast() == "this ticket has already been used" }
        assertEquals(first, backend.tickets[ticket]!!["child_id"])
        // the message stays open: its button did not take effect
        assertEquals(1, main.homepageFragment.childFragmentManager.fragments.count { it is ImageDialogFragment })
    }

    /** The message pops on the home tab; the user taps its button, whose link claims the ticket. */
    private fun claimFromMessage(me: StandInUser, link: String): MainActivity {
        // The message is put on the server before the app starts. Its button action is the app's
        // own scheme followed by the given link.
        backend.sendMessage(me.id, "pop", mapOf("css_type" to "common", "pop_type" to "global", "client_msg_type" to "vip_ticket",
            "server_msg_type" to "vip_ticket", "conf" to mapOf("title" to "送你VIP", "desc" to "领取VIP体验券",
                "buttons" to listOf(mapOf("action" to "netease-peekaboo://$link", "title" to "领取")))))
        // StartApp brings the app up to the screen it lands on; the cast fails unless that screen
        // is MainActivity.
        val main = StartApp.shown(StartApp.launch()) as MainActivity
        waitUntil { main.homepageFragment.childFragmentManager.fragments.any { it is ImageDialogFragment && it.view != null } }
        val popup = main.homepageFragment.childFragmentManager.fragments.filterIsInstance<ImageDialogFragment>().single()
        // The activity is returned so the caller can look for the result dialog on the same home
        // fragment.
        tap(popup.requireView().findViewById(R.id.dialogActionButton))
        return main
    }
}
