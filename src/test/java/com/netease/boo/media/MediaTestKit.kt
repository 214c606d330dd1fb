package com.netease.boo.media

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.netease.boo.StandInUser
import com.netease.boo.StartApp
import com.netease.boo.network.api.Visibility
import com.netease.boo.network.requestBody.ChildCreation
import com.netease.boo.network.requestBody.MediaUploaded
import com.netease.boo.network.requestBody.TokenTypeReq
import com.netease.boo.stub.StubServer
import com.netease.boo.ui.MainActivity
import com.netease.boo.ui.MediaPreviewActivity
import com.netease.qin.R
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.ChildApi
import unnamed.ChildrenRepository
import unnamed.FilePickerClient
import unnamed.MainAlbumAdapter
import unnamed.MediaInfoPreviewFragment
import unnamed.MediaItemSelection
import unnamed.PlaybackController
import unnamed.ResponseParser
import unnamed.UploadApi

/** What the media screens' tests share: a user signed in on the stand-in, albums with photos, taps and waits. */
object MediaTestKit {
    val backend get() = StubServer.backend

    fun start() = StandInUser.start()

    /** SMS login through the app's own calls; the session is saved as the login screen saves it. */
    fun login(mobile: String) = StandInUser.app(mobile)

    /** A child album on the stand-in holding one public photo per hash, one a day; returns its id. */
    fun childWithPhotos(name: String, vararg hashes: String): String = runBlocking {
        val childId = ChildApi.createChild(ChildCreation(name, 1, 0L, 1)).body()!!.data.childId
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val token = UploadApi.requestUploadToken(TokenTypeReq(Visibility.PUBLIC)).body()!!.data.token
        for ((day, hash) in hashes.withIndex()) {
            val url = ResponseParser.parse(FilePickerClient("peekaboo").upload(token, png.inputStream(), noProgress)!!).url
            val micros = (1_600_000_000L + day * 86_400L) * 1_000_000L
            UploadApi.uploadMedia(MediaUploaded(listOf(childId), hash, url, "image", png.size.toLong(), png.size.toLong(), 4, 3,
                null, null, "$hash.png", micros, micros, micros, micros, 0, null, null, 0, null, "public", null, null))
        }
        childId
    }

    /** The stand-in's media id of the photo with this hash. */
    fun mediaId(hash: String): String = backend.media.values.first { it["client_media_id"] == hash }["media_id"] as String

    private val noProgress = object : PlaybackController {
        override suspend fun isReady() = false
        override suspend fun seekTo(seekMicro: Long) {}
    }

    /** The children are loaded as the app loads them after a login, then the app starts on Main (on [childId]'s album, if given). */
    fun launchMain(childId: String? = null): MainActivity {
        val loaded = ChildrenRepository.loadChildren()
        waitFor { loaded.isCompleted }
        childId?.let { ChildrenRepository.currentChild = ChildrenRepository.getChild(it) }
        return StartApp.shown(StartApp.launch()) as MainActivity
    }

    /** The timeline's thumbnail of the photo with this hash, scrolled to on screen (waited for: the rows are rebuilt as the album syncs). */
    fun thumbnail(main: MainActivity, hash: String): ImageView {
        val list = main.findViewById<RecyclerView>(R.id.albumRecyclerView)
        var thumbnail: ImageView? = null
        waitFor {
            val rows = (list.adapter as MainAlbumAdapter).data
            val row = rows.indexOfFirst { it is MediaItemSelection && it.content.any { m -> m.mediaHash == hash } }
            list.scrollToPosition(row)
            idle()
            val cell = (rows[row] as MediaItemSelection).content.indexOfFirst { it.mediaHash == hash }
            thumbnail = (list.findViewHolderForAdapterPosition(row)?.itemView as ViewGroup?)?.getChildAt(cell)?.findViewById(R.id.mediaImageView)
            thumbnail != null
        }
        return thumbnail!!
    }

    /** The preview opened by a tap on the thumbnail of [hash], and its page of that photo. */
    fun preview(main: MainActivity, hash: String): Pair<MediaPreviewActivity, MediaInfoPreviewFragment> {
        waitFor { (main.findViewById<RecyclerView>(R.id.albumRecyclerView)?.adapter as? MainAlbumAdapter)?.getAllMedia()?.any { it.mediaHash == hash } == true }
        tap(thumbnail(main, hash))
        val preview = opened(main, MediaPreviewActivity::class.java)
        val pager = preview.findViewById<ViewPager2>(R.id.mediaViewPager)
        val tag = "f" + pager.adapter!!.getItemId(pager.currentItem)
        waitFor { preview.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return preview to preview.supportFragmentManager.findFragmentByTag(tag) as MediaInfoPreviewFragment
    }

    /** The screen [from] started last, created and shown as the system would. */
    fun <T : Activity> opened(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        check(intent.component?.className == type.name) { "started ${intent.component}" }
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    /** A tap as a user makes it: the app's click listeners drop taps closer than 200 ms apart. */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        check(view.performClick()) { "nothing listens to ${view.resources.getResourceEntryName(view.id)}" }
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper, its clock moving on, until [done] holds; network work runs on its own threads. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 180_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }
}
