package com.netease.boo.ui

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import com.netease.boo.StartApp
import com.netease.boo.ui.mv.MVPreviewActivity
import com.netease.qin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AppPreferences
import kotlinx.coroutines.runBlocking
import unnamed.RetrofitApis

/** The MV of an album's month: opened from the Time tab's header, played, and shared (the share rewards VIP once). */
@RunWith(RobolectricTestRunner::class)
class MvShareTest {
    @Before
    fun start() = TimeTestSupport.start()

    @Test
    fun mvPlaysAndItsShareIsRewardedOnce() {
        val me = TimeTestSupport.login("13800000202")
        val child = TimeTestSupport.album("MvKid")
        TimeTestSupport.photo(child, 1_700_000_000_000L)
        TimeTestSupport.photo(child, 1_700_050_000_000L)
        // the app's Android config as the server hands it out: the share reward is running
        AppPreferences.androidConfig = runBlocking { RetrofitApis.getAndroidConfig("Android") }.body()!!.data
        AppPreferences.getVIPRewardsBySharingMV = false
        AppPreferences.clickToShareMV = false
        // something on the phone takes a shared video
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(ComponentName("com.example.share", "com.example.share.Share"))
            addIntentFilterForActivity(ComponentName("com.example.share", "com.example.share.Share"), IntentFilter(Intent.ACTION_SEND).apply { addDataType("video/*") })
        }
        val main = StartApp.shown(StartApp.launch()) as MainActivity
        tap(main.findViewById<View>(R.id.timeTabTextView))
        idleUntil { main.timeFragment.timeBinding.root.isShown }

        tap(main.timeFragment.timeBinding.timeHeaderImageLayout.getRoot())
        val themePage = follow(main) as TimeSubActivity
        tap(themePage.findViewById<View>(R.id.playTextView))
        val screen = followed(themePage)
        val player = screen.get() as MVPreviewActivity
        idleUntil { player.previewData != null }
        assertEquals(2, player.timeMediaAnimator.segments.size)

        tap(player.findViewById<View>(R.id.shareTextView))
        idleUntil { shadowOf(player).peekNextStartedActivity() != null && TimeTestSupport.backend.mvShareRewards.isNotEmpty() }
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(player).nextStartedActivity.action)
        idleUntil { AppPreferences.getVIPRewardsBySharingMV }
        // the reward is a VIP ticket of the user's, which the toast names
        assertEquals(null, TimeTestSupport.backend.tickets.values.single { it["uid"] == me.id }["child_id"])
        assertEquals("A VIP ticket for sharing an MV: 90 days VIP", ShadowToast.getTextOfLatestToast())

        // a second share gets no second reward: the app doesn't ask again
        tap(player.findViewById<View>(R.id.shareTextView))
        idleUntil { shadowOf(player).peekNextStartedActivity() != null }
        assertEquals(1, TimeTestSupport.backend.received.count { it.path == "/app/v1/activity/share_mv_get_vip" })
        assertTrue(TimeTestSupport.backend.mvShareRewards.isNotEmpty())

        // played to its end, the MV stays on its last picture
        idleUntil { !player.playing }
        assertSame(player.timeMediaAnimator.segments.last(), MVPreviewActivity::class.java.getDeclaredField("shownSegment").apply { isAccessible = true }.get(player))

        // the user goes to the home screen: the MV stops with its screen
        screen.pause().stop()
        assertEquals(View.INVISIBLE, player.findViewById<View>(R.id.stopImageView).visibility)
    }
}
