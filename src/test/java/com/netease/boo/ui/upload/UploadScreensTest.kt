package com.netease.boo.ui.upload

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.PhoneHttp
import com.netease.boo.PhoneMediaStore
import com.netease.boo.StandInUser
import com.netease.boo.model.Child
import com.netease.boo.network.requestBody.ChildCreation
import com.netease.boo.stub.StubServer
import com.netease.boo.ui.LocalAlbumActivity
import com.netease.qin.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import unnamed.AppPreferences
import unnamed.ChildApi
import unnamed.ChildrenRepository
import unnamed.SelectionTrackerHolder
import java.io.ByteArrayOutputStream
import java.time.Duration

/**
 * What the upload tests share: a signed-in user with a child, photos put into the phone's MediaStore,
 * the screens opened as the app opens them and tapped as a user taps them. Native graphics: the tiles
 * decode real JPEGs, and the engine gets a sandbox of its own. Each test class runs in its own JVM.
 */
abstract class UploadScreensTest {
    protected val backend = StubServer.backend
    protected val app = RuntimeEnvironment.getApplication()
    protected val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun start() {
        StandInUser.start()
        PhoneHttp.install()
        PhoneMediaStore.install()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION)
        SelectionTrackerHolder.get().clearAll()
        // the MediaStore starts empty again, so its addresses come round again
        com.netease.boo.repository.UploadRepository.hashToResult.clear()
    }

    /** The screens close and the engine finishes what it posts to the main thread before the next test. */
    @After
    fun settle() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        val end = System.currentTimeMillis() + 500
        waitFor { System.currentTimeMillis() > end }
    }

    protected fun childOf(mobile: String): Child {
        AppPreferences.isFirstUseApp = false
        StandInUser.login(mobile)
        val childId = runBlocking { ChildApi.createChild(ChildCreation("Gallery child", 1, 0)).body()!!.data.childId }
        val load = ChildrenRepository.loadChildren()
        waitFor { load.isCompleted }
        return ChildrenRepository.getChild(childId)!!.also { AppPreferences.currentChild = it }
    }

    /** A real JPEG, as the camera leaves it (the gallery skips files of 10 KiB and less, so it has some grain). */
    protected fun jpeg(color: Int): ByteArray {
        val random = java.util.Random(color.toLong())
        val pixels = IntArray(320 * 240) { color xor (random.nextInt() and 0x3F3F3F) }
        val bitmap = Bitmap.createBitmap(pixels, 320, 240, Bitmap.Config.ARGB_8888)
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }.toByteArray().also { check(it.size > 10240) }
    }

    protected fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 180_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** A tap as a user makes it: the app's click listeners drop taps closer than 200 ms apart. */
    protected fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue("$view is shown", view.isShown)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    protected fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { controllers += it }.setup().get()

    /** The screen the activity started, opened with its intent. */
    protected fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val started = shadowOf(from).nextStartedActivityForResult
        assertEquals(type.name, started.intent.component!!.className)
        return open(type, started.intent)
    }

    protected fun childMedia(childId: String) = backend.media.values.filter { childId in (it["child_ids"] as List<*>) }
}
