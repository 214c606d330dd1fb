package unnamed

import android.net.Uri
import com.netease.boo.model.LocalMedia
import com.netease.boo.model.MediaType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Preparing a local file for the local album, as LocalMediaRepository reads it. */
@RunWith(RobolectricTestRunner::class)
class LocalMediaTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        AppContextHolder.appContext = app
    }

    private fun prepared(name: String, bytes: ByteArray): LocalMedia = runBlocking {
        val file = File(app.cacheDir, name).apply { writeBytes(bytes) }
        val uri = Uri.fromFile(file)
        LocalMedia(uri, uri.toString(), MediaType.IMAGE, "", 4, 3, "", file.length(), "", 0, 0, name, "", tags = emptyList())
            .apply { prepare(app) }
    }

    /** The type comes from the file's header, not its name: a JPEG can be uploaded, an unknown type can't. */
    @Test
    fun prepareReadsTypeFromHeader() {
        val jpeg = prepared("photo.txt", byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte()) + ByteArray(20000))
        assertEquals("image/jpeg", jpeg.mimeType)
        assertTrue(jpeg.isSupportedType)
        assertEquals(64, jpeg.remotePath.length)

        val other = prepared("photo.jpg", ByteArray(20000) { 'a'.code.toByte() })
        assertEquals("", other.mimeType)
        assertFalse(other.isSupportedType)
    }
}
