/*
 * Creates a logged-in user with one child and uploads a real 4×3 PNG through the app's own API
 * clients. It then turns the startup cover on for that child and syncs the cover repository. Next
 * it polls until cover files show up in the cache, clears the syncing flag and builds the splash
 * activity. The checks are that the splash shows the child's name and that, after three seconds of
 * looper time, Main starts next.
 */
package com.netease.boo.ui

import android.os.Looper
import android.widget.TextView
import com.netease.boo.StandInUser
import com.netease.boo.network.api.Visibility
import com.netease.boo.network.requestBody.ChildCreation
import com.netease.boo.network.requestBody.MediaUploaded
import com.netease.boo.network.requestBody.TokenTypeReq
import com.netease.qin.R
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppPreferences
import unnamed.ChildApi
import unnamed.FilePickerClient
import unnamed.PlaybackController
import unnamed.ResponseParser
import unnamed.SplashScreenRepository
import unnamed.StubCoroutineDelayer
import unnamed.UploadApi

/** The startup cover: with the cover on, the child's photo from the server shows on the next start, then Main. */
@RunWith(RobolectricTestRunner::class)
class SplashCoverTest {

    @Test
    fun nextStartShowsTheChildsPhotoBeforeMain() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        StandInUser.start()
        StandInUser.app("13800000041")
        val childId = ChildApi.createChild(ChildCreation("Cover kid", 1, 0)).body()!!.data.childId
        // ImageIO encodes a blank 4×3 image as PNG; the width and height 4 and 3 are given again
        // in the media record below, so the metadata matches the file.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val uploadToken = UploadApi.requestUploadToken(TokenTypeReq(Visibility.PUBLIC)).body()!!.data.token
        val url = ResponseParser.parse(FilePickerClient("peekaboo").upload(uploadToken, png.inputStream(), StubCoroutineDelayer())!!).url
        UploadApi.uploadMedia(MediaUploaded(listOf(childId), "hash", url, "image", png.size.toLong(), png.size.toLong(), 4, 3,
            null, null, "a.png", 0, 0, 0, 0, 0, null, null, 0, null, "public", null, null))

        // the cover is on for this child (the startup cover setting); a start fetches the covers
        AppPreferences.usingSplashScreen = true
        // The setting maps the logged-in user's id to the list of children whose photos may serve
        // as covers.
        AppPreferences.supportedSplashScreenChildIds = mapOf(AppPreferences.user!!.userId to listOf(childId))
        SplashScreenRepository.sync()
        val covers = File(app.cacheDir, "splash_screen")
        // Runs at most 200 rounds and idles the main looper in each one; until files appear, each
        // round also sleeps 50 ms, which adds up to about 10 seconds of wall time. Once files
        // exist, a round returns before its sleep, and the assert below fails if none ever
        // appeared.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (covers.listFiles()?.isNotEmpty() == true) return@repeat
            Thread.sleep(50)
        }
        assertTrue(covers.listFiles()?.isNotEmpty() == true)

        // the next start: the child's photo, then Main
        SplashScreenRepository.syncing = false
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals("Cover kid", splash.findViewById<TextView>(R.id.splashChildNameTextView).text.toString())
        // Three seconds of looper time let the splash's delayed hand-off run; the next started
        // intent must name MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
