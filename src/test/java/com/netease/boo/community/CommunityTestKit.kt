package com.netease.boo.community

import android.os.Looper
import android.view.View
import com.netease.boo.StandInUser
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** What the community tests share: the app's context and the stand-in, a user's tap, a wait by deadline. */
object CommunityTestKit {
    fun start() = StandInUser.start()

    /** A tap as a user makes it: the app's click listeners drop taps closer than 200 ms apart. */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper, its clock going on, while the app waits on the stand-in. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }
}
