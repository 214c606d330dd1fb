package com.netease.boo.community

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.boo.StandInUser
import com.netease.boo.StartApp
import com.netease.boo.community.CommunityTestKit.tap
import com.netease.boo.community.CommunityTestKit.waitUntil
import com.netease.boo.repository.ActivityEvent
import com.netease.boo.stub.StubServer
import com.netease.boo.ui.InviteMemberActivity
import com.netease.boo.ui.MainActivity
import com.netease.boo.ui.WebActivity
import com.netease.boo.ui.children.ChildrenTestKit
import com.netease.qin.R
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ActivityRepository
import unnamed.AppMsgNotificationRepository
import unnamed.AppPreferences
import unnamed.EventListener

/** The operator's campaigns: the Me tab's activity entry and banners, the Time tab's floating window, an album page's tip, and what decides they show. */
@RunWith(RobolectricTestRunner::class)
class ActivityTest {
    /**
     * This is a getter, so each use reads StubServer.backend at that moment rather than a value
     * captured when the test object was built.
     */
    private val backend get() = StubServer.backend

    @Before
    fun start() {
        CommunityTestKit.start()
        // reset also runs before each test, so a test starts with no campaign even if an earlier
        // test class left one in the repository's memory.
        reset()
        // These stored ids record which entry, banners and floating windows the user has already
        // opened, seen or closed. Null means none, so each campaign starts out unseen.
        AppPreferences.clickMenuActivityId = null
        AppPreferences.activityBannerIds = null
        AppPreferences.readActivityFloatingWindowIds = null
        AppPreferences.closedActivityFloatingWindowIds = null
        // Both counts live in the repository object and are asserted as exact numbers, so each
        // test starts them at zero.
        AppMsgNotificationRepository.systemCount = 0
        AppMsgNotificationRepository.commentCount = 0
    }

    /** The campaigns end with the test, on the stand-in and in the app's memory. */
    @After
    fun reset() {
        backend.banners.clear()
        backend.activity = null
        backend.floatingWindow = null
        backend.activityTips.clear()
        ActivityRepository.floatingWindow = null
        ActivityRepository.floatingWindowState = null
        ActivityRepository.banners = emptyList()
        ActivityRepository.currentActivityEntry = ""
    }

    @Test
    fun theMeTabShowsTheRunningActivityAndABannerThatOpenTheirPages() {
        // Each test uses its own number, so its user and album are not shared with another test's.
        StandInUser.app("13800000581").createAlbum("Xiaoming", "爸爸")
        // With url_type h5, the url is the page itself; the check after the tap expects it passed
        // unchanged as the WebActivity's url extra.
        backend.activity = mapOf("activity_id" to "spring", "title" to "春天的相册", "url" to "https://pages.example/activity/spring", "url_type" to "h5")
        backend.banners.add(mapOf("banner_id" to "b1", "img_url" to "https://files.example/file/none.png",
            "jmp_url" to "netease-peekaboo://jump_h5?url=https%3A%2F%2Fpages.example%2Fbanner%2Fb1"))

        val main = launchAndPoll()
        tap(main.findViewById(R.id.userTabTextView))
        val me = main.meFragment.requireView()
        assertEquals("春天的相册", me.findViewById<TextView>(R.id.activityTitleTextView).text.toString())
        assertTrue(me.findViewById<View>(R.id.activityLayout).isShown && me.findViewById<View>(R.id.activityReplyView).isShown)
        // The count is 1 before the entry or the banner is opened, and it is 0 at the end, once
        // both have been.
        assertEquals(1, AppMsgNotificationRepository.commentCount)

        tap(me.findViewById(R.id.activityLayout))
        // Robolectric records started activities instead of running them. nextStartedActivity
        // takes the oldest recorded one, so each tap is followed by reading its own intent.
        val page = shadowOf(main).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component!!.className)
        assertEquals("https://pages.example/activity/spring", page.getStringExtra("url"))
        // opened: the entry's dot goes, and the next rounds keep it off
        assertEquals("spring", AppPreferences.clickMenuActivityId)
        // The dot goes away asynchronously, so the check polls rather than asserting right after
        // the tap.
        waitUntil { !me.findViewById<View>(R.id.activityReplyView).isShown }

        tap(me.findViewById<LinearLayout>(R.id.activityBannerLayout).getChildAt(0))
        val bannerPage = shadowOf(main).nextStartedActivity
        // resolveActivity finds the activity that the manifest's intent filters pick for this
        // deep-link intent, so the check holds however the intent names its target.
        assertEquals(WebActivity::class.java.name, bannerPage.resolveActivity(main.packageManager).className)
        assertEquals("https://pages.example/banner/b1", bannerPage.data!!.getQueryParameter("url"))
        assertEquals(listOf("b1"), AppPreferences.activityBannerIds)
        assertEquals(0, AppMsgNotificationRepository.commentCount)
    }

    @Test
    fun aClosedFloatingWindowStaysClosedUntilItsReshowTime() {
        StandInUser.app("13800000582").createAlbum("Xiaoming", "爸爸")
        backend.files["fw.png"] = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        backend.floatingWindow = mapOf("pop_id" to "pop1", "activity_id" to "spring", "image_url" to "https://files.example/file/fw.png",
            "pic_size" to listOf(4, 3), "action" to "netease-peekaboo://jump_h5?url=https%3A%2F%2Fpages.example%2Fpop1", "client_can_close" to true)

        var main = launchAndPoll()
        tap(main.findViewById(R.id.timeTabTextView))
        waitUntil { main.timeFragment.viewBinding.activityFloatingWindowLayout.isShown }
        // the Time tab was opened: the window counts as read
        assertEquals(listOf("pop1"), AppPreferences.readActivityFloatingWindowIds)
        tap(main.timeFragment.viewBinding.activityFloatingWindowImageView)
        assertEquals("https://pages.example/pop1", shadowOf(main).nextStartedActivity.data!!.getQueryParameter("url"))

        tap(main.timeFragment.viewBinding.activityFloatingWindowCloseImageView)
        assertFalse(main.timeFragment.viewBinding.activityFloatingWindowLayout.isShown)
        // Closing stores the window's id with the time it was closed, as milliseconds in a string,
        // which is the form the test writes itself below.
        assertEquals(setOf("pop1"), AppPreferences.closedActivityFloatingWindowIds!!.keys)
        // with no reshow duration a closed window stays closed for good
        main = launchAndPoll()
        tap(main.findViewById(R.id.timeTabTextView))
        assertFalse(main.timeFragment.viewBinding.activityFloatingWindowLayout.isShown)

        // with one, it stays closed for that long after it was closed, and shows again after
        backend.floatingWindow = backend.floatingWindow!! + ("reshow_duration" to 60)
        // reshow_duration counts seconds: a window closed 30 000 ms ago, against 60 s, stays
        // hidden, and one closed 61 000 ms ago is past 60 s and shows again.
        AppPreferences.closedActivityFloatingWindowIds = mapOf("pop1" to (System.currentTimeMillis() - 30_000).toString())
        main = launchAndPoll()
        tap(main.findViewById(R.id.timeTabTextView))
        assertFalse(main.timeFragment.viewBinding.activityFloatingWindowLayout.isShown)
        // Using 61 s rather than exactly 60 leaves a margin for the clock moving on during the
        // launch.
        AppPreferences.closedActivityFloatingWindowIds = mapOf("pop1" to (System.currentTimeMillis() - 61_000).toString())
        main = launchAndPoll()
        tap(main.findViewById(R.id.timeTabTextView))
        waitUntil { main.timeFragment.viewBinding.activityFloatingWindowLayout.isShown }
    }

    @Test
    fun theActivityEntryFollowsTheConfigsValidityAndItsKindOfUrl() {
        StandInUser.app("13800000583").createAlbum("Xiaoming", "爸爸")
        // an activity without a title is no activity: no entry, and no dot on the Me tab
        backend.activity = mapOf("activity_id" to "summer", "title" to "", "url" to "https://pages.example/activity/summer", "url_type" to "h5")
        var main = launchAndPoll()
        assertFalse(entry(main).isShown)
        assertEquals(0, AppMsgNotificationRepository.systemCount)

        // an "api" activity's url names the server's entrance, which gives the page
        backend.activity = mapOf("activity_id" to "summer", "title" to "夏天", "url" to "/app/v1/activity/entrance/summer", "url_type" to "api")
        main = launchAndPoll()
        waitUntil { entry(main).isShown }
        // currentActivityEntry holds the page address the entrance gave, not the entrance path
        // itself.
        assertEquals("https://main.example/activity/summer", ActivityRepository.currentActivityEntry)
        assertEquals(1, AppMsgNotificationRepository.systemCount)

        // an activity whose entry was opened already shows no dot
        AppPreferences.clickMenuActivityId = "summer"
        // The count is zeroed so the check after this launch shows whether this round adds to it.
        AppMsgNotificationRepository.systemCount = 0
        main = launchAndPoll()
        assertTrue(entry(main).isShown)
        assertFalse(main.meFragment.requireView().findViewById<View>(R.id.activityReplyView).isShown)
        assertEquals(0, AppMsgNotificationRepository.systemCount)
    }

    @Test
    fun anAlbumPagesTipShowsAndOpensItsPage() {
        val child = StandInUser.app("13800000584").createAlbum("Xiaoming", "爸爸")
        backend.activityTips["invite_member"] = mapOf("content" to "邀请家人领VIP", "url" to "https://pages.example/tips/invite")
        // The app's album list is loaded before the invite screen opens on this child's id.
        ChildrenTestKit.loadChildren()
        val invite = ChildrenTestKit.open(InviteMemberActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("netease-peekaboo-internal://invite_child_member?child_id=$child")))
        waitUntil { invite.findViewById<View>(R.id.activityTipLayout).isShown }
        assertEquals("邀请家人领VIP", invite.findViewById<TextView>(R.id.activityTipTextView).text.toString())
        tap(invite.findViewById(R.id.activityTipLayout))
        assertEquals("https://pages.example/tips/invite", shadowOf(invite).nextStartedActivity.getStringExtra("url"))
    }

    /**
     * isShown is false while any parent is hidden, so the Me tab is selected before the entry's
     * view is returned.
     */
    private fun entry(main: MainActivity): View {
        tap(main.findViewById(R.id.userTabTextView))
        return main.meFragment.requireView().findViewById(R.id.activityLayout)
    }

    /** Starts the app and waits for the first round of its activity poll to end. */
    private fun launchAndPoll(): MainActivity {
        var rounds = 0
        val listener = EventListener<ActivityEvent> { rounds++ }
        ActivityRepository.subscribe(listener, ActivityEvent::class.java)
        // The counter is zeroed after subscribing, so only events from this launch count, even if
        // subscribing delivers one at once.
        rounds = 0
        val main = StartApp.shown(StartApp.launch()) as MainActivity
        waitUntil { rounds > 0 }
        // The listener is unsubscribed so that the repository, which outlives the test, does not
        // keep it and keep counting.
        ActivityRepository.eventBus.unsubscribe(listener)
        return main
    }
}
