/*
 * Three tests drive the photo widget against the stub server. One plays the host's resize through
 * the provider, then follows the widget's tap into MainActivity and on to the preview. One hands
 * MainActivity a widget tap for an album other than the current one. One calls
 * WidgetDataRepository directly to check the order of photos and when it fetches again.
 * albumWithPhotos, at the end, sets up these tests and WidgetConfigTest: it logs in, creates an
 * album and uploads small PNGs through the app's token, upload and media calls. Polling loops idle
 * the main looper between checks so that posted work can run.
 */
package com.netease.boo.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.netease.boo.StandInUser
import com.netease.boo.media.MediaTestKit
import com.netease.boo.network.requestBody.ChildCreation
import com.netease.boo.network.requestBody.MediaUploaded
import com.netease.boo.network.requestBody.TokenTypeReq
import com.netease.boo.network.api.Visibility
import com.netease.boo.stub.StubServer
import com.netease.boo.ui.MainActivity
import com.netease.boo.ui.MediaPreviewActivity
import com.netease.qin.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import androidx.startup.InitializationProvider
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppPreferences
import unnamed.ChildApi
import unnamed.ChildrenRepository
import unnamed.FilePickerClient
import unnamed.PlaybackController
import unnamed.ResponseParser
import unnamed.UploadApi
import unnamed.WidgetDataRepository
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** The home-screen photo widget: the worker fills it with a photo of the user's albums from the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = StubServer.backend

    @Before
    fun start() = StandInUser.start()

    @Test
    fun theHostsResizeUpdatesTheWidgetWithAPhotoThatOpensIt() {
        val (childId, mediaIds) = albumWithPhotos("13800000501", 1)
        // as Android creates the manifest's providers at the process start, WorkManager's initializer among them
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.netease.qin.androidx-startup")
        // the launcher adds a large widget, then gives it its size
        val manager = AppWidgetManager.getInstance(app)
        val host = shadowOf(manager)
        val info = AppWidgetProviderInfo().apply { provider = ComponentName(app, WidgetImageProvider.Large::class.java) }
        val widgetId = host.createWidget(WidgetImageProvider.Large::class.java, R.layout.appwidget_placeholder_4x4)
        // The provider the shadow host built is kept so that the options-changed broadcast can be
        // delivered to it directly.
        val provider = host.getAppWidgetProviderFor(widgetId)
        host.putWidgetInfo(widgetId, info)
        host.setAlwaysRecreateViewsDuringUpdate(true)
        val size = Bundle().apply { listOf(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH,
            AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT).forEach { putInt(it, 250) } }
        // The size is stored in the manager and also sent in the broadcast's extras, so either
        // source gives 250 in each dimension.
        manager.updateAppWidgetOptions(widgetId, size)
        provider.onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId).putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, size))

        // Waits up to 20 seconds for the widget's views to hold an image view. On timeout the loop
        // just ends, and the assertions below fail.
        val end = System.currentTimeMillis() + 20_000
        while (host.getViewFor(widgetId)?.findViewById<ImageView>(R.id.appwidget_image) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val view = host.getViewFor(widgetId)
        // The drawable must be a BitmapDrawable with a nonzero width, which shows that the photo
        // was decoded into the view.
        assertTrue((view.findViewById<ImageView>(R.id.appwidget_image).drawable as BitmapDrawable).bitmap.width > 0)
        assertEquals("Widget kid", view.findViewById<TextView>(R.id.appwidget_content).text.toString())
        // The click runs the intent the widget set on the image, and the shadow application
        // records it as a started activity.
        view.findViewById<ImageView>(R.id.appwidget_image).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals("com.netease.boo.ui.MainActivity", opened.component!!.className)
        // The data URI carries both the album id and the single photo's id, and MainActivity uses
        // them below to find the photo.
        assertEquals("netease-peekaboo-internal://go_widget_image?child_id=$childId&media_id=${mediaIds.single()}", opened.dataString)
        // Main, opened by the tap, shows the photo in the preview once the album has it
        Robolectric.buildActivity(com.netease.boo.ui.MainActivity::class.java, opened).setup()
        // On each pass the queued started activities are drained one by one, since MainActivity
        // may start other screens before the preview. The match is on the end of the class name.
        var preview: Intent? = null
        val until = System.currentTimeMillis() + 20_000
        while (preview == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            preview = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className?.endsWith("MediaPreviewActivity") == true }
        }
        assertTrue(preview != null)
    }

    /** The app is on another album: a widget's photo opens in the preview of its own album, which the home tab switches to. */
    @Test
    fun aPhotoOfAnotherAlbumOpensInItsAlbum() {
        val (widgetChild, mediaIds) = albumWithPhotos("13800000504", 1)
        StandInUser.pastFirstUse()
        val home = MediaTestKit.childWithPhotos("Home kid", "home1")
        val loaded = ChildrenRepository.loadChildren()
        MediaTestKit.waitFor { loaded.isCompleted }
        // The app's current album is set to the other album before the tap, so the tap has to
        // switch it.
        ChildrenRepository.currentChild = ChildrenRepository.getChild(home)
        // the widget's tap, as the widget's worker makes it
        val tap = Intent(app, MainActivity::class.java)
            .setData(Uri.parse("netease-peekaboo-internal://go_widget_image?child_id=$widgetChild&media_id=${mediaIds.single()}"))
        Robolectric.buildActivity(MainActivity::class.java, tap).setup()
        var opened: Intent? = null
        MediaTestKit.waitFor {
            // generateSequence pulls queued started activities until it finds the preview.
            // nextStartedActivity gives null once the queue is empty, and that ends the sequence.
            opened = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == MediaPreviewActivity::class.java.name }
            opened != null
        }
        // Opening the preview with the captured intent shows it lands on the widget's photo. The
        // home tab has also moved the current child to the widget's album.
        val preview = Robolectric.buildActivity(MediaPreviewActivity::class.java, opened).setup().get()
        assertEquals(mediaIds.single(), preview.currentMedia.id)
        assertEquals(widgetChild, ChildrenRepository.currentChild!!.id)
    }

    /** A widget shows its cached photos in turn for ten updates, then asks the server again; each widget keeps its own turn. */
    @Test
    fun eachWidgetCyclesItsPhotosAndRefetchesAfterTenUpdates() = runBlocking {
        val (_, mediaIds) = albumWithPhotos("13800000502", 3)
        val userId = AppPreferences.user!!.userId
        // Counts the widget requests the stub backend has received so far. The change from before
        // gives the fetches this test caused.
        val fetches = { backend.received.count { it.path == "/app/v2/widget/" } }
        val before = fetches()
        val shown = (1..11).map { (WidgetDataRepository.getWidgetData(app, userId, 7) as WidgetDataRepository.WidgetDataResult.Success).data.imageId }
        // With three photos, calls one to ten show the cached list three times and then the first
        // photo once more. The eleventh call fetches again and starts from the first photo, so the
        // tenth and eleventh calls both show the first photo.
        assertEquals(mediaIds + mediaIds + mediaIds + mediaIds.take(1) + mediaIds.take(1), shown.take(10) + shown.last())
        // Two fetches: the first call fills the cache and the eleventh refills it after ten
        // updates.
        assertEquals(before + 2, fetches())
        // Widget 8 starts at the first photo, so its turn is kept apart from widget 7's.
        assertEquals(mediaIds.first(), (WidgetDataRepository.getWidgetData(app, userId, 8) as WidgetDataRepository.WidgetDataResult.Success).data.imageId)
        // Both widgets are recorded under the user id, in the order they first asked.
        assertEquals(listOf(7, 8), AppPreferences.appWidgetsConfigures!![userId]!!.map { it.widgetId })
    }
}

/** A user with an album holding the given photos (public uploads); the album's id and the photos' media ids. */
internal fun albumWithPhotos(mobile: String, count: Int): Pair<String, List<String>> = runBlocking {
    // Logs in with the given phone number; everything after this runs as that user.
    StandInUser.login(mobile)
    val childId = ChildApi.createChild(ChildCreation("Widget kid", 1, 0L, 1)).body()!!.data.childId
    val noProgress = object : PlaybackController {
        override suspend fun isReady() = false
        override suspend fun seekTo(seekMicro: Long) {}
    }
    childId to (1..count).map { i ->
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        // Each photo is an 8 by 6 PNG left at the image's initial black pixels, uploaded with a
        // fresh public token. The file host's URL then goes into the media record.
        val token = UploadApi.requestUploadToken(TokenTypeReq(Visibility.PUBLIC)).body()!!.data.token
        val url = ResponseParser.parse(FilePickerClient("peekaboo").upload(token, png.inputStream(), noProgress)!!).url
        // Each record takes a distinct hash and file name from its index, for example hash2 and
        // 2.png for the second photo, with width 8 and height 6. The media ids come back in upload
        // order.
        UploadApi.uploadMedia(MediaUploaded(listOf(childId), "hash$i", url, "image", png.size.toLong(), png.size.toLong(), 8, 6,
            null, null, "$i.png", 0, 0, 0, 0, 0, null, null, 0, null, "public", null, null)).body()!!.data.mediaId
    }
}
