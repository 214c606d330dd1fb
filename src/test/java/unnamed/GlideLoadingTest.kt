package unnamed

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.netease.boo.StandInUser
import com.netease.boo.network.api.Visibility
import com.netease.boo.network.requestBody.ChildCreation
import com.netease.boo.network.requestBody.MediaUploaded
import com.netease.boo.network.requestBody.TokenTypeReq
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Images from the file host through the app's Glide setup (BooAppGlideModule, AppUrlModelLoader). */
@RunWith(RobolectricTestRunner::class)
class GlideLoadingTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Glide's submit().get() must not run on the main thread. */
    private fun load(model: Any): Bitmap = Executors.newSingleThreadExecutor().submit<Bitmap> {
        Glide.with(app).asBitmap().load(model).submit().get()
    }.get()

    @Test
    fun privateImageLoadsWithItsMediaToken() = runBlocking {
        StandInUser.start()
        StandInUser.login("13800000011")
        val childId = ChildApi.createChild(ChildCreation("GlideKid", 1, 0L, 1)).body()!!.data.childId

        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val uploadToken = UploadApi.requestUploadToken(TokenTypeReq(Visibility.PRIVATE)).body()!!.data.token
        val noProgress = object : PlaybackController {
            override suspend fun isReady() = false
            override suspend fun seekTo(seekMicro: Long) {}
        }
        val url = ResponseParser.parse(FilePickerClient("peekaboo").upload(uploadToken, png.inputStream(), noProgress)!!).url
        val mediaId = UploadApi.uploadMedia(MediaUploaded(listOf(childId), "hash", url, "image", png.size.toLong(), png.size.toLong(), 4, 3,
            null, null, "a.png", 0, 0, 0, 0, 0, null, null, 0, null, "private", null, null)).body()!!.data.mediaId

        // the file host refuses the private file without a media token, and a token that is not its own
        assertThrows(ExecutionException::class.java) { load(url) }
        assertThrows(ExecutionException::class.java) { load(MediaInfoForLoading(url, mediaId, "not-a-token")) }
        // a blank thumbnail token makes the fetcher ask MediaTokenRepository for one
        val bitmap = load(MediaInfoForLoading(url, mediaId, ""))
        assertEquals(4, bitmap.width)
        assertEquals(3, bitmap.height)
    }

    /** The server gives no token for a media id it does not know: the load fails instead of waiting for ever. */
    @Test
    fun anImageWithoutAMediaTokenFailsTheLoad() {
        StandInUser.start()
        StandInUser.login("13800000012")
        val model = MediaInfoForLoading("https://files.example/peekaboo/none.png", "no-such-media", "")
        assertThrows(ExecutionException::class.java) {
            Executors.newSingleThreadExecutor().submit<Bitmap> { Glide.with(app).asBitmap().load(model).submit().get() }.get(20, TimeUnit.SECONDS)
        }
    }

    /** An item without an image address: the load fails and is reported, and the view keeps its placeholder. */
    @Test
    fun aMissingImageAddressFailsQuietly() {
        val view = ImageView(app)
        Glide.with(app).load(null as String?).placeholder(android.R.drawable.ic_menu_gallery).into(view)
        assertNotNull(view.drawable)
    }
}
