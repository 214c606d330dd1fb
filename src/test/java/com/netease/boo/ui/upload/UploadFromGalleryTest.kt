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
import com.netease.boo.core.Application
import com.netease.boo.model.Child
import com.netease.boo.network.requestBody.ChildCreation
import com.netease.boo.network.requestBody.LoginViaSmsReq
import com.netease.boo.network.requestBody.SmsReq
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
import unnamed.AppContextHolder
import unnamed.AppPreferences
import unnamed.CallResult
import unnamed.ChildApi
import unnamed.ChildrenRepository
import unnamed.SelectionTrackerHolder
import unnamed.SmsServiceProxy
import unnamed.SuccessResult
import unnamed.UserApi
import java.io.ByteArrayOutputStream
import java.time.Duration

/**
 * Upload from the phone's gallery as a user does it (J28): photos in the MediaStore, the gallery,
 * its checkboxes, "next", the upload info, "upload", the album and its upload button; the photos
 * then show in the child's media on the server stand-in. Native graphics: the tiles decode real
 * JPEGs, and the engine gets a sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadFromGalleryTest {
    private val backend = StubServer.backend
    private val app = RuntimeEnvironment.getApplication()
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun start() {
        AppContextHolder.appContext = app
        Application.appContext = app
        StubServer.start()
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

    private fun childOf(mobile: String): Child {
        val childId = runBlocking {
            AppPreferences.isFirstUseApp = false
            SmsServiceProxy.sendSms(SmsReq(mobile, "86", "login"))
            val login = CallResult.request { UserApi.loginViaSms(LoginViaSmsReq(mobile, backend.smsCodes[mobile]!!, "86")) }
            (login as SuccessResult).data.data.saveLoginData()
            ChildApi.createChild(ChildCreation("Gallery child", 1, 0)).body()!!.data.childId
        }
        val load = ChildrenRepository.loadChildren()
        waitFor { load.isCompleted }
        return ChildrenRepository.getChild(childId)!!.also { AppPreferences.currentChild = it }
    }

    /** A real JPEG, as the camera leaves it (the gallery skips files of 10 KiB and less, so it has some grain). */
    private fun jpeg(color: Int): ByteArray {
        val random = java.util.Random(color.toLong())
        val pixels = IntArray(320 * 240) { color xor (random.nextInt() and 0x3F3F3F) }
        val bitmap = Bitmap.createBitmap(pixels, 320, 240, Bitmap.Config.ARGB_8888)
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }.toByteArray().also { check(it.size > 10240) }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** A tap as a user makes it: the app's click listeners drop taps closer than 200 ms apart. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue("${view.resources.getResourceEntryName(view.id)} is shown", view.isShown)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { controllers += it }.setup().get()

    /** The screen the activity started, opened with its intent. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val started = shadowOf(from).nextStartedActivityForResult
        assertEquals(type.name, started.intent.component!!.className)
        return open(type, started.intent)
    }

    private fun childMedia(childId: String) = backend.media.values.filter { childId in (it["child_ids"] as List<*>) }

    /** The gallery's photo tiles once it has laid them out. */
    private fun tiles(album: LocalAlbumActivity, count: Int): List<View> {
        val grid = album.findViewById<RecyclerView>(R.id.localAlbumRecyclerView)
        var found = emptyList<View>()
        waitFor {
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            grid.layout(0, 0, 1080, 1920)
            found = (0 until grid.childCount).map { grid.getChildAt(it) }.filter { it.findViewById<View>(R.id.mediaSelectorCheckBox) != null }
            found.size >= count
        }
        return found
    }

    @Test
    fun photosChosenInTheGalleryEndInTheChildsAlbum() {
        val child = childOf("13800000031")
        val red = jpeg(Color.RED)
        val blue = jpeg(Color.BLUE)
        PhoneMediaStore.add("IMG_0101.jpg", "image/jpeg", red, 320, 240, 1_600_000_000_000)
        PhoneMediaStore.add("IMG_0102.jpg", "image/jpeg", blue, 320, 240, 1_600_000_100_000)

        val album = open(LocalAlbumActivity::class.java)
        tiles(album, 2).forEach { tap(it.findViewById(R.id.mediaSelectorCheckBox)) }
        assertEquals(2, SelectionTrackerHolder.get().size())
        tap(album.findViewById(R.id.uploadNextButton))

        val info = next(album, LocalUploadInfoActivity::class.java)
        tap(info.findViewById(R.id.uploadButton))

        val albums = next(info, UploadSelectChildActivity::class.java)
        tap(albums.findViewById(R.id.uploadButton))

        waitFor { childMedia(child.id).size == 2 }
        val sent = childMedia(child.id).map { backend.files[(it["file_url"] as String).substringAfter("/file/")]!!.size }
        assertTrue(sent.all { it > 0 })
        assertTrue(albums.isFinishing)
    }

    /** A photo already in the album (same hash) shows as uploaded in the gallery and can't be chosen again. */
    @Test
    fun photoAlreadyInTheAlbumCannotBeChosenAgain() {
        val child = childOf("13800000032")
        PhoneMediaStore.add("IMG_0201.jpg", "image/jpeg", jpeg(Color.GREEN), 320, 240, 1_600_000_000_000)

        val album = open(LocalAlbumActivity::class.java)
        tap(tiles(album, 1).single().findViewById(R.id.mediaSelectorCheckBox))
        tap(album.findViewById(R.id.uploadNextButton))
        val info = next(album, LocalUploadInfoActivity::class.java)
        tap(info.findViewById(R.id.uploadButton))
        val albums = next(info, UploadSelectChildActivity::class.java)
        tap(albums.findViewById(R.id.uploadButton))
        waitFor { childMedia(child.id).size == 1 }

        SelectionTrackerHolder.get().clearAll()
        val again = open(LocalAlbumActivity::class.java)
        // the tile is drawn as uploaded once the grid has laid it out
        var tile = tiles(again, 1).single()
        waitFor { tile = tiles(again, 1).single(); tile.findViewById<View>(R.id.uploadStatusView).isShown }
        // the tile has no checkbox to tap
        assertFalse(tile.findViewById<View>(R.id.mediaSelectorCheckBox).isShown)
        assertEquals(0, SelectionTrackerHolder.get().size())
        assertFalse(again.findViewById<View>(R.id.uploadNextButton).isEnabled)
        assertEquals(1, childMedia(child.id).size)
    }
}
