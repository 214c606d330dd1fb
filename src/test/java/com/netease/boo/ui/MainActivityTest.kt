package com.netease.boo.ui

import android.app.DownloadManager
import android.content.Intent
import android.os.Looper
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.exoplayer2.ui.PlayerView
import unnamed.MediaItemViewHolder2
import unnamed.UploadStateViewHolder
import unnamed.MediaPreviewFragment4
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.StandInUser
import com.netease.boo.network.api.Visibility
import com.netease.boo.network.requestBody.ChildCreation
import com.netease.boo.network.requestBody.MediaUploaded
import com.netease.boo.network.requestBody.TokenTypeReq
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import unnamed.ChildApi
import unnamed.ChildrenRepository
import unnamed.FilePickerClient
import com.netease.boo.util.view.ViewType
import unnamed.MainAlbumAdapter
import unnamed.MainAlbumFragment
import unnamed.GroupItem
import unnamed.MediaItemSelection
import unnamed.PlaybackController
import unnamed.ResponseParser
import unnamed.UploadApi
import android.view.View
import java.time.Duration
import com.netease.boo.StartApp
import com.netease.boo.stub.StubServer
import com.netease.qin.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AppPreferences
import unnamed.DownloadRepository
import unnamed.MediaCacheRepository
import unnamed.PhotoGridStyle

/** The main screen, reached from the app's start by a user who logged in on the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val backend = StubServer.backend

    @Before
    fun start() = StandInUser.start()

    /** SMS login through the app's own calls; the session is saved as the login screen saves it. */
    private fun login(mobile: String) = StandInUser.app(mobile)

    /** A tap as a user makes it: the app's click listeners drop taps closer than 200 ms apart. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The children are loaded as the app loads them after a login, then the app starts. */
    private fun launchMain(): MainActivity {
        val loaded = ChildrenRepository.loadChildren()
        waitFor { loaded.isCompleted }
        return StartApp.shown(StartApp.launch()) as MainActivity
    }

    /** A child album on the stand-in holding one public photo per hash, a day apart. */
    private fun childWithPhotos(name: String, vararg hashes: String): String {
        val childId = runBlocking { ChildApi.createChild(ChildCreation(name, 1, 0L, 1)).body()!!.data.childId }
        uploadPhotos(childId, 1_600_000_000L, 86_400L, *hashes)
        return childId
    }

    /** Public photos uploaded to the stand-in's file host and added to the child's album, [step] seconds apart. */
    private fun uploadPhotos(childId: String, firstSeconds: Long, step: Long, vararg hashes: String) {
        for ((i, hash) in hashes.withIndex()) uploadMedia(childId, hash, firstSeconds + i * step)
    }

    private val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    /** A file put on the stand-in's file host with an upload token of the given visibility; its url. */
    private fun hostFile(bytes: ByteArray, visibility: Visibility = Visibility.PUBLIC): String = runBlocking {
        val token = UploadApi.requestUploadToken(TokenTypeReq(visibility)).body()!!.data.token
        ResponseParser.parse(FilePickerClient("peekaboo").upload(token, bytes.inputStream(), noProgress)!!).url
    }

    /** One media record of the child's album, taken at [seconds]: a photo, or a video with a cover. */
    private fun uploadMedia(childId: String, hash: String, seconds: Long, mime: String = "image/png", privacy: String = "public",
                            url: String = hostFile(png), cover: String? = null) = runBlocking {
        val micros = seconds * 1_000_000L
        UploadApi.uploadMedia(MediaUploaded(listOf(childId), hash, url, mime, png.size.toLong(), png.size.toLong(), 4, 3,
            null, null, hash, micros, micros, micros, micros, if (cover != null) 3000 else 0, cover, null, 0, null, privacy, null, null))
    }

    private val noProgress = object : PlaybackController {
        override suspend fun isReady() = false
        override suspend fun seekTo(seekMicro: Long) {}
    }

    /**
     * Runs the main looper, its clock moving on so that frames are drawn, until [done] holds; the
     * app's network work runs on its own threads.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun albumAdapter(main: MainActivity): MainAlbumAdapter? =
        main.findViewById<RecyclerView>(R.id.albumRecyclerView)?.adapter as? MainAlbumAdapter

    /** The timeline's thumbnail of the media with this hash, scrolled to on screen. */
    private fun thumbnail(main: MainActivity, hash: String): ImageView {
        val list = main.findViewById<RecyclerView>(R.id.albumRecyclerView)
        // the timeline's rows are rebuilt as the album syncs: find the row again until its cells are laid out
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            val row = albumAdapter(main)!!.data.indexOfFirst { it is MediaItemSelection && it.content.any { m -> m.mediaHash == hash } }
            list.scrollToPosition(row)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val item = albumAdapter(main)!!.data.getOrNull(row) as? MediaItemSelection
            val grid = when (val holder = list.findViewHolderForAdapterPosition(row)) {
                is MediaItemViewHolder2 -> holder.containerView
                is UploadStateViewHolder -> holder.containerView
                else -> null
            }
            if (item != null && grid != null) return grid.getChildAt(item.content.indexOfFirst { it.mediaHash == hash }).findViewById(R.id.mediaImageView)
            check(System.currentTimeMillis() < end) { "no thumbnail of $hash" }
            Thread.sleep(10)
        }
    }

    /** The preview page at [position], once the pager has made it. */
    private fun page(preview: MediaPreviewActivity, position: Int): MediaPreviewFragment4 {
        val pager = preview.findViewById<ViewPager2>(R.id.mediaViewPager)
        val id = pager.adapter!!.getItemId(position)
        waitFor { preview.supportFragmentManager.findFragmentByTag("f$id")?.view != null }
        return preview.supportFragmentManager.findFragmentByTag("f$id") as MediaPreviewFragment4
    }

    private fun shownHashes(main: MainActivity): Set<String> =
        albumAdapter(main)?.getAllMedia()?.map { it.mediaHash }?.toSet().orEmpty()

    @Test
    fun splashWithTokenOpensMainAndTabsSwitch() {
        login("13800000101")
        val main = launchMain()
        assertEquals(MainActivity.MainTab.HOMEPAGE, main.currentTab)
        tap(main.findViewById(R.id.userTabTextView))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity.MainTab.USER, main.currentTab)
        assertTrue(main.meFragment.requireView().isShown)
    }

    @Test
    fun chosenGridLayoutIsKeptForTheUser() {
        login("13800000102")
        childWithPhotos("Grid kid", "g1", "g2", "g3")
        val main = launchMain()
        waitFor { shownHashes(main).size == 3 }
        tap(main.findViewById(R.id.userTabTextView))
        tap(main.findViewById(R.id.mediaArrangeTypeTextView))
        val arrange = Robolectric.buildActivity(MediaArrangeTypeActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        tap(arrange.get().findViewById(R.id.nineSquareMediaArrangeLayout))
        arrange.pause()
        val uid = AppPreferences.user!!.id
        assertEquals("nine_square", AppPreferences.mediaArrangeTypes!![uid])
        assertEquals(PhotoGridStyle.NineSquare, MediaCacheRepository.getLayout(uid, null))
        // back on Main, the album lays its rows out in the nine-square grid
        arrange.destroy()
        main.homepageFragment.albumFragment.setAlbumState(MainAlbumFragment.AlbumState.ALBUM)
        waitFor { albumAdapter(main)!!.data.filterIsInstance<MediaItemSelection>().let { rows -> rows.isNotEmpty() && rows.all { it.layoutType == ViewType.TYPE_NINE_SQUARE } } }
    }

    @Test
    fun mainShowsTheCurrentChildsMediaFromTheServer() {
        login("13800000103")
        childWithPhotos("Timeline kid", "t1", "t2")
        val main = launchMain()
        waitFor { shownHashes(main) == setOf("t1", "t2") }
        // the photos are thumbnails loaded through the app's Glide setup from the file host
        val cell = main.findViewById<RecyclerView>(R.id.albumRecyclerView).findViewById<ImageView>(R.id.mediaImageView)
        // the loaded photo cross-fades in over the placeholder
        waitFor { (cell.drawable as? TransitionDrawable)?.getDrawable(1) is BitmapDrawable }
    }

    @Test
    fun switchingChildShowsTheOtherChildsMedia() {
        login("13800000104")
        childWithPhotos("First kid", "a1")
        childWithPhotos("Second kid", "b1", "b2")
        val main = launchMain()
        waitFor { shownHashes(main).isNotEmpty() }
        val before = shownHashes(main)
        tap(main.findViewById(R.id.switchChildLayout))
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as RecyclerView
        popup.measure(0, 0)
        popup.layout(0, 0, popup.measuredWidth, popup.measuredHeight)
        val other = (0 until popup.childCount).map { popup.getChildAt(it) }.first { !it.isSelected }
        tap(other)
        waitFor { shownHashes(main).isNotEmpty() && shownHashes(main) != before }
        assertEquals(if (before == setOf("a1")) setOf("b1", "b2") else setOf("a1"), shownHashes(main))
    }

    @Test
    fun aThumbnailOpensThePreviewWhichPagesToAVideo() {
        login("13800000107")
        val childId = childWithPhotos("Preview kid", "p1")
        uploadMedia(childId, "v1", 1_600_000_000L + 86_400L, mime = "video/mp4", cover = hostFile(png))
        val main = launchMain()
        waitFor { shownHashes(main).size == 2 }
        tap(thumbnail(main, "p1"))
        val preview = Robolectric.buildActivity(MediaPreviewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // the photo, newest second, opens full screen with its date and place in the day
        val pager = preview.findViewById<ViewPager2>(R.id.mediaViewPager)
        assertEquals(1, pager.currentItem)
        assertEquals("2020/9/13", preview.findViewById<TextView>(R.id.mediaDateTextView).text.toString())
        assertEquals("1/1", preview.findViewById<TextView>(R.id.mediaIndexTextView).text.toString())
        val photo = page(preview, 1)
        waitFor { photo.requireView().findViewById<SubsamplingScaleImageView>(R.id.subsamplingScaleImageView).hasImage() }
        // a swipe to the right brings the next day's video
        pager.beginFakeDrag()
        pager.fakeDragBy(pager.width.toFloat())
        pager.endFakeDrag()
        waitFor { pager.currentItem == 0 && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE }
        assertEquals("2020/9/14", preview.findViewById<TextView>(R.id.mediaDateTextView).text.toString())
        val video = page(preview, 0)
        waitFor { video.requireView().findViewById<ImageView>(R.id.coverImageView).drawable != null }
        assertTrue(video.requireView().findViewById<PlayerView>(R.id.exoPlayerView).player != null)
    }

    @Test
    fun theDownloadIconSavesAPhotoToTheGalleryAndHandsAVideoToTheSystemDownloads() {
        TimeTestSupport.start() // the phone's MediaStore, which a saved photo goes into
        login("13800000109")
        val childId = childWithPhotos("Download kid", "d1")
        val movie = "ftypmp42 movie bytes".toByteArray()
        uploadMedia(childId, "dv", 1_600_000_000L + 86_400L, mime = "video/mp4", privacy = "private",
            url = hostFile(movie, Visibility.PRIVATE), cover = hostFile(png))
        val main = launchMain()
        waitFor { shownHashes(main).size == 2 }
        tap(thumbnail(main, "d1"))
        val preview = Robolectric.buildActivity(MediaPreviewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // the photo's file, as the stand-in serves it, lands in the phone's gallery
        tap(page(preview, 1).requireView().findViewById(R.id.downloadTextView))
        waitFor { TimeTestSupport.savedImages().values.any { it.contentEquals(png) } }
        // the video goes to the system's downloads, which fetch it with its media token into Movies
        preview.findViewById<ViewPager2>(R.id.mediaViewPager).setCurrentItem(0, false)
        tap(page(preview, 0).requireView().findViewById(R.id.downloadTextView))
        waitFor { DownloadRepository.downloadMedia.isNotEmpty() }
        val id = DownloadRepository.downloadMedia.keys.single()
        val request = shadowOf(shadowOf(preview.getSystemService(DownloadManager::class.java)).getRequest(id))
        val fetch = okhttp3.Request.Builder().url(request.uri.toString()).apply { request.requestHeaders.forEach { header(it.first, it.second) } }
        assertArrayEquals(movie, okhttp3.OkHttpClient().newCall(fetch.build()).execute().body!!.bytes())
        assertTrue(request.destination.path!!.matches(Regex(".*/Movies/\\d{8}_\\d{6}\\.mp4")))
        // once the system has it, the screen confirms
        request.status = DownloadManager.STATUS_SUCCESSFUL
        val toasts = ShadowToast.shownToastCount()
        preview.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPhotoTheFileHostNoLongerHasIsNotSaved() {
        TimeTestSupport.start()
        login("13800000110")
        val childId = childWithPhotos("Lost kid")
        uploadMedia(childId, "lost", 1_600_000_000L, url = hostFile(png).substringBeforeLast('/') + "/missing")
        val main = launchMain()
        waitFor { shownHashes(main) == setOf("lost") }
        tap(thumbnail(main, "lost"))
        val preview = Robolectric.buildActivity(MediaPreviewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        tap(page(preview, 0).requireView().findViewById(R.id.downloadTextView))
        waitFor { ShadowToast.getTextOfLatestToast() == "图片下载失败了" }
        assertTrue(TimeTestSupport.savedImages().isEmpty())
    }

    @Test
    fun aPrivatePhotoIsFetchedWithItsMediaToken() {
        login("13800000108")
        val childId = childWithPhotos("Private kid")
        val url = hostFile(png, Visibility.PRIVATE)
        uploadMedia(childId, "secret", 1_600_000_000L, privacy = "private", url = url)
        // the file host refuses the file to a request without the media token
        assertEquals(403, okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(url).build()).execute().code)
        val main = launchMain()
        waitFor { shownHashes(main) == setOf("secret") }
        val cell = thumbnail(main, "secret")
        waitFor { ((cell.drawable as? TransitionDrawable)?.getDrawable(1) as? BitmapDrawable) != null }
        tap(cell)
        val preview = Robolectric.buildActivity(MediaPreviewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val photo = page(preview, 0)
        waitFor { photo.requireView().findViewById<SubsamplingScaleImageView>(R.id.subsamplingScaleImageView).hasImage() }
    }

    @Test
    fun theTimelineGroupsMediaByDay() {
        login("13800000105")
        // three photos a day apart, then two more taken within minutes of each other
        val childId = childWithPhotos("Days kid", "d1", "d2", "d3")
        uploadPhotos(childId, 1_600_000_000L + 3 * 86_400L, 60L, "s1", "s2")
        val main = launchMain()
        waitFor { shownHashes(main).size == 5 }
        val rows = albumAdapter(main)!!.data
        // a header for each of the four days, newest first, each followed by that day's photos
        val days = rows.filterIsInstance<GroupItem>().map { it.groupTimeLocalMills / 86_400_000L }
        assertEquals(4, days.size)
        assertEquals(days.sortedDescending(), days)
        val byDay = mutableListOf<MutableList<String>>()
        for (row in rows) when (row) {
            is GroupItem -> byDay += mutableListOf<String>()
            is MediaItemSelection -> byDay.last() += row.content.map { it.mediaHash }
        }
        assertEquals(listOf(setOf("s1", "s2"), setOf("d3"), setOf("d2"), setOf("d1")), byDay.map { it.toSet() })
    }

    @Test
    fun aChildWithoutMediaShowsTheEmptyAlbumWithItsUploadGuide() {
        login("13800000106")
        childWithPhotos("Empty kid")
        val main = launchMain()
        waitFor { main.homepageFragment.albumFragment.currentState == MainAlbumFragment.AlbumState.EMPTY_ALBUM }
        waitFor { main.findViewById<View>(R.id.uploadGuideLayout)?.isShown == true }
        assertTrue(shownHashes(main).isEmpty())
    }
}
