package unnamed

import android.os.Looper
import com.netease.boo.StandInUser
import com.netease.boo.network.requestBody.ChildCreation
import com.netease.boo.network.requestBody.MediaUploaded
import com.netease.boo.stub.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The album cache of MediaCacheRepository against the server stand-in (stubs/server). */
@RunWith(RobolectricTestRunner::class)
class MediaCacheRepositoryTest {
    private val backend = StubServer.backend
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() = StandInUser.start()

    private fun upload(childId: String, hash: String) = MediaUploaded(
        listOf(childId), hash, "https://file.example/file/$hash", "image/jpeg", 10, 10, 4, 3, null, null, "$hash.jpg",
        1_600_000_000_000_000, 1_600_000_000_000_000, 1_600_000_000_000_000, 1_600_000_000_000_000, 0, null, emptyMap(), 0, "b1",
        "public", emptyList(), emptyList()
    )

    /** A child's sync fills its cache with the media the server holds, and tells the album that it changed. */
    @Test
    fun syncChildFillsCacheFromServer() {
        StandInUser.login("13800000011")
        val childId = runBlocking {
            val childId = ChildApi.createChild(ChildCreation("Album cache child", 1, 0)).body()!!.data.childId
            for (hash in listOf("h1", "h2")) UploadApi.uploadMedia(upload(childId, hash))
            childId
        }
        val changed = mutableListOf<String>()
        MediaCacheRepository.subscribe({ changed.add((it as MediaChangedEvent).childId) }, MediaChangedEvent::class.java)
        // the bus hands a new listener the last event of an earlier test's album on subscribing
        changed.clear()

        val job = MediaCacheRepository.syncChild(childId)
        // The sync logs on the main thread, so the main looper runs while the test waits.
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(setOf("h1", "h2"), MediaCacheRepository.getMediaList(childId).map { it.mediaHash }.toSet())
        // the bus hands a new listener the last event first, which an earlier test may have caused
        assertEquals(childId, changed.last())
    }
}
