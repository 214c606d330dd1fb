package com.netease.boo.notification

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Looper
import com.netease.boo.StandInUser
import com.netease.boo.StartApp
import com.netease.boo.stub.StubServer
import com.netease.boo.ui.AlbumStorageActivity
import com.netease.boo.ui.OneTimeNotificationActivity
import org.robolectric.Robolectric
import com.netease.pushclient.PushManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Push: the main screen registers the device 3 s after it opens, and a pushed message shows a notification whose tap opens the screen its link names. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val backend = StubServer.backend

    @Before
    fun start() = StandInUser.start()

    private fun login(mobile: String) = backend.tokens[StandInUser.app(mobile).token]!!

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue(check())
    }

    @Test
    fun mainRegistersThePushDeviceAndAPushedMessageOpensItsLink() {
        val uid = login("13800000201")
        StartApp.shown(StartApp.launch())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitFor { backend.pushRegIds[uid].orEmpty().isNotEmpty() }
        assertEquals(setOf(PushManager.getDevId()), backend.pushRegIds[uid])

        PushManager.deliver("Album space", "Your album is almost full", "netease-peekaboo://go_child_file_size?child_id=c42")
        shadowOf(Looper.getMainLooper()).idle()
        val app = RuntimeEnvironment.getApplication()
        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Album space", shadowOf(shown).contentTitle)

        // the tap opens the link's trampoline, which opens the screen of the link's internal form
        shown.contentIntent.send()
        val tapped = shadowOf(app).nextStartedActivity
        assertEquals(OneTimeNotificationActivity::class.java.name, app.packageManager.resolveActivity(tapped, 0)!!.activityInfo.name)
        val trampoline = Robolectric.buildActivity(OneTimeNotificationActivity::class.java, tapped).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val target = shadowOf(trampoline).nextStartedActivityForResult.intent
        assertEquals(Uri.parse("netease-peekaboo-internal://go_child_file_size?child_id=c42"), target.data)
        assertEquals(AlbumStorageActivity::class.java.name, app.packageManager.resolveActivity(target, 0)!!.activityInfo.name)
    }
}
