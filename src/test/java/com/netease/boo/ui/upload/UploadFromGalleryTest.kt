package com.netease.boo.ui.upload

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.PhoneHttp
import com.netease.boo.PhoneMediaStore
import com.netease.boo.StandInUser
import com.netease.boo.StartApp
import com.netease.boo.core.Application
import com.netease.boo.model.Child
import com.netease.boo.network.requestBody.ChildCreation
import com.netease.boo.network.requestBody.LoginViaSmsReq
import com.netease.boo.network.requestBody.SmsReq
import com.netease.boo.repository.UploadRepository
import com.netease.boo.stub.StubServer
import com.netease.boo.ui.LocalAlbumActivity
import com.netease.boo.ui.MainActivity
import com.netease.boo.util.view.DatePickerView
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
import unnamed.DatePickerDialog
import unnamed.MediaCacheRepository
import unnamed.SelectionTrackerHolder
import unnamed.SmsServiceProxy
import unnamed.SuccessResult
import unnamed.UploadState
import unnamed.UserApi
import java.io.ByteArrayOutputStream
import java.time.Duration

/**
 * Upload from the phone's gallery as a user does it: photos in the MediaStore, the gallery,
 * its checkboxes, "next", the upload info, "upload", the album and its upload button; the photos
 * then show in the child's media on the server stand-in. Native graphics: the tiles decode real
 * JPEGs, and the engine gets a sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadFromGalleryTest : UploadScreensTest() {
    /** The gallery's photo tiles once it has laid them out. */
    private fun tiles(album: LocalAlbumActivity, count: Int): List<View> {
        val grid = album.findViewById<RecyclerView>(R.id.localAlbumRecyclerView)
        var found = emptyList<View>()
        waitFor {
            layOut(grid)
            found = (0 until grid.childCount).map { grid.getChildAt(it) }.filter { it.findViewById<View>(R.id.mediaSelectorCheckBox) != null }
            found.size >= count
        }
        return found
    }

    /** Lays a list out on a 1080x1920 screen, so that its rows are there to find. */
    private fun layOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /** The upload info screen for the gallery's only photo, chosen there. */
    private fun infoForTheOnlyPhoto(): LocalUploadInfoActivity {
        val album = open(LocalAlbumActivity::class.java)
        tap(tiles(album, 1).single().findViewById(R.id.mediaSelectorCheckBox))
        tap(album.findViewById(R.id.uploadNextButton))
        return next(album, LocalUploadInfoActivity::class.java)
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

    /** A day picked for a group on the upload info screen is the day its photos go up with. */
    @Test
    fun theDayPickedForAGroupIsTheDayItsPhotosGoUpWith() {
        val child = childOf("13800000036")
        PhoneMediaStore.add("IMG_0601.jpg", "image/jpeg", jpeg(Color.CYAN), 320, 240, 1_600_000_000_000)

        val info = infoForTheOnlyPhoto()
        val rows = info.findViewById<RecyclerView>(R.id.uploadInfoRecyclerView)
        fun group(): View? = layOut(rows).getChildAt(0)
        waitFor { group() != null }
        tap(group()!!.findViewById(R.id.dateInfoPanelTextView))
        val picker = info.supportFragmentManager.findFragmentByTag("DatePickerDialog") as DatePickerDialog
        picker.requireView().findViewById<DatePickerView>(R.id.datePickerView).setDate(2021, 5, 1)
        tap(picker.requireView().findViewById(R.id.dialogDoneButton))
        waitFor { group()!!.findViewById<TextView>(R.id.groupTitleTextView).text.toString() == "2021\u5e745\u67081\u65e5" }

        tap(info.findViewById(R.id.uploadButton))
        val albums = next(info, UploadSelectChildActivity::class.java)
        tap(albums.findViewById(R.id.uploadButton))
        waitFor { childMedia(child.id).size == 1 }
        assertEquals(1_619_827_200_000 / 86_400_000, (childMedia(child.id).single()["shoot_time_local"] as Number).toLong() / 1000 / 86_400_000)
    }

    /** The only photo removed on the upload info screen takes its day's rows with it. */
    @Test
    fun removingTheOnlyPhotoLeavesNoRows() {
        childOf("13800000038")
        PhoneMediaStore.add("IMG_0701.jpg", "image/jpeg", jpeg(Color.WHITE), 320, 240, 1_600_000_000_000)

        val info = infoForTheOnlyPhoto()
        val rows = info.findViewById<RecyclerView>(R.id.uploadInfoRecyclerView)
        fun shown() = layOut(rows).childCount
        waitFor { shown() == 3 }
        tap(rows.getChildAt(1).findViewById(R.id.mediaDeleteAnchorView))
        assertEquals(0, shown())
    }

    /** The home top bar's upload button, shown for the user's own album, opens the gallery. */
    @Test
    fun theHomeUploadButtonOpensTheGallery() {
        childOf("13800000037")
        StandInUser.pastFirstUse()
        val main = StartApp.shown(StartApp.launch()) as MainActivity
        // the child's album is still empty: its upload guide shows, and the top bar's button beside it
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); main.findViewById<View>(R.id.uploadGuideLayout).isShown }
        tap(main.findViewById(R.id.uploadLayout))
        assertEquals(LocalAlbumActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** A photo already in the album (same hash) shows as uploaded in the gallery and can't be chosen again. */
    @Test
    fun photoAlreadyInTheAlbumCannotBeChosenAgain() {
        val child = childOf("13800000032")
        PhoneMediaStore.add("IMG_0201.jpg", "image/jpeg", jpeg(Color.GREEN), 320, 240, 1_600_000_000_000)

        val info = infoForTheOnlyPhoto()
        tap(info.findViewById(R.id.uploadButton))
        val albums = next(info, UploadSelectChildActivity::class.java)
        tap(albums.findViewById(R.id.uploadButton))
        waitFor { childMedia(child.id).size == 1 }
        // the gallery knows a photo as uploaded once the upload's end has synced the child's media
        waitFor { MediaCacheRepository.containsHash(child.id, childMedia(child.id).single()["client_media_id"] as String) }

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

    /** The album the photos go to becomes the one the app shows (the upload button's rule). */
    @Test
    fun theAlbumChosenForTheUploadBecomesTheCurrentOne() {
        val first = childOf("13800000033")
        val second = runBlocking { ChildApi.createChild(ChildCreation("Second child", 1, 0)).body()!!.data.childId }
        val load = ChildrenRepository.loadChildren()
        waitFor { load.isCompleted }
        PhoneMediaStore.add("IMG_0301.jpg", "image/jpeg", jpeg(Color.YELLOW), 320, 240, 1_600_000_000_000)

        val info = infoForTheOnlyPhoto()
        tap(info.findViewById(R.id.uploadButton))
        val albums = next(info, UploadSelectChildActivity::class.java)
        val rows = albums.findViewById<RecyclerView>(R.id.selectChildRecyclerView)
        fun row(name: String) = (0 until rows.childCount).map { rows.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.childNameTextView).text == name }
        waitFor { rows.childCount == 2 }
        tap(row("Second child"))
        tap(row("Gallery child"))
        tap(albums.findViewById(R.id.uploadButton))

        waitFor { childMedia(second).size == 1 }
        assertEquals(second, AppPreferences.currentChild!!.id)
        assertEquals(0, childMedia(first.id).size)
    }

    /** Main left while two photos upload, and the app started again from the launcher. */
    @Test
    fun reopeningTheAppWhileTwoPhotosUploadShowsTheAlbum() {
        val child = childOf("13800000035")
        StandInUser.pastFirstUse()
        PhoneMediaStore.add("IMG_0501.jpg", "image/jpeg", jpeg(Color.MAGENTA), 320, 240, 1_600_000_000_000)
        PhoneMediaStore.add("IMG_0502.jpg", "image/jpeg", jpeg(Color.GRAY), 320, 240, 1_600_000_100_000)
        val main = StartApp.shown(StartApp.launch()) as MainActivity
        // the child's album is still empty: its upload guide opens the gallery
        val guide = main.findViewById<View>(R.id.uploadGuideLayout)
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); guide.isShown }
        tap(guide)
        val album = open(LocalAlbumActivity::class.java, shadowOf(main).nextStartedActivity)
        tiles(album, 2).forEach { tap(it.findViewById(R.id.mediaSelectorCheckBox)) }
        tap(album.findViewById(R.id.uploadNextButton))
        val info = next(album, LocalUploadInfoActivity::class.java)
        tap(info.findViewById(R.id.uploadButton))
        val albums = next(info, UploadSelectChildActivity::class.java)
        synchronized(backend) {
            // the server holds the photos while the user backs out of Main and opens the app again
            tap(albums.findViewById(R.id.uploadButton))
            waitFor { UploadRepository.activeUploads.any { it.state == UploadState.RUNNING.code } }
            // the launch follows only what it starts: the screens above were opened here
            while (shadowOf(albums).nextStartedActivity != null) continue
            val again = StartApp.shown(StartApp.launch()) as MainActivity
            assertEquals(MainActivity.MainTab.HOMEPAGE, again.currentTab)
            assertTrue(again.homepageFragment.albumFragment.requireView().isShown)
        }
        waitFor { childMedia(child.id).size == 2 }
    }
}
