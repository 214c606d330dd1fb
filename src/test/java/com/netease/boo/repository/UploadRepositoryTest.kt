package com.netease.boo.repository

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import com.netease.boo.PhoneHttp
import com.netease.boo.PhoneMediaStore
import com.netease.boo.StandInUser
import com.netease.boo.model.Child
import com.netease.boo.model.LocalMedia
import com.netease.boo.db.tables.UploadDAO
import com.netease.boo.model.MediaType
import com.netease.boo.model.UploadMedia
import com.netease.boo.model.config.ImageConfig
import com.netease.boo.model.config.VideoConfig
import com.netease.boo.network.requestBody.ChildCreation
import com.netease.boo.network.requestBody.TokenTypeReq
import com.netease.boo.stub.StubServer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.IOException
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import unnamed.AppPreferences
import unnamed.ChildApi
import unnamed.ChildrenRepository
import unnamed.FilePickerClient
import unnamed.HttpRequests
import unnamed.LogBufferWriter
import unnamed.Methods
import unnamed.SerializableLong
import unnamed.UploadApi

/**
 * The upload engine against the server stand-in, with files in the phone's MediaStore. Native
 * graphics gives these tests a sandbox of their own, where no other test has left the engine's
 * coroutines waiting on a main looper that was reset.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadRepositoryTest {
    private val backend = StubServer.backend
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        StubServer.start()
        PhoneHttp.install()
        PhoneMediaStore.install()
    }

    /** The engine finishes what it posts to the main thread before the looper is reset for the next test. */
    @After
    fun settle() {
        val end = System.currentTimeMillis() + 500
        waitFor { System.currentTimeMillis() > end }
    }

    /** A new user signed in, with a new album as the current child. */
    private fun childOf(mobile: String): Child {
        StandInUser.login(mobile)
        val childId = runBlocking { ChildApi.createChild(ChildCreation("Upload child", 1, 0)).body()!!.data.childId }
        val load = ChildrenRepository.loadChildren()
        waitFor { load.isCompleted }
        return ChildrenRepository.getChild(childId)!!.also { AppPreferences.currentChild = it }
    }

    /** A photo in the MediaStore, read as the local album reads it. */
    private fun photo(name: String, bytes: ByteArray): LocalMedia {
        val uri: Uri = PhoneMediaStore.add(name, "image/jpeg", bytes, 4, 3, 1_600_000_000_000)
        return LocalMedia(uri, uri.toString(), MediaType.IMAGE, "image/jpeg", 4, 3, name, bytes.size.toLong(), "", 1_600_000_000_000_000,
            1_600_000_000_000_000, name, "", tags = emptyList()).apply { runBlocking { prepare(app) } }
    }

    /** The engine runs on other threads and posts to the main one, so the main looper runs while the test waits. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun childMedia(childId: String) = backend.media.values.filter { childId in (it["child_ids"] as List<*>) }

    private fun upload(child: Child, media: LocalMedia) {
        val job = GlobalScope.launch { UploadRepository.newUploads(app.contentResolver, "test", listOf(child), listOf(media), "public", emptyList()) }
        waitFor { job.isCompleted }
    }

    /** A file over 15 MiB (a PNG, which is sent as it is) goes by tus. */
    private fun bigPhoto(): Pair<LocalMedia, ByteArray> {
        val bytes = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()) + ByteArray(16 * 1024 * 1024) { (it % 251).toByte() }
        val uri = PhoneMediaStore.add("IMG_BIG.png", "image/png", bytes, 4, 3, 1_600_000_000_000)
        return LocalMedia(uri, uri.toString(), MediaType.IMAGE, "image/png", 4, 3, "big", bytes.size.toLong(), "", 1_600_000_000_000_000,
            1_600_000_000_000_000, "IMG_BIG.png", "", tags = emptyList()).apply { runBlocking { prepare(app) } } to bytes
    }

    /** After a cut, the tus upload goes on from the offset the server holds, not from the start. */
    @Test
    fun tusUploadResumesFromServerOffset() {
        val child = childOf("13800000022")
        val (media, bytes) = bigPhoto()
        val chunk = 5L * 1024 * 1024
        // an earlier run created the tus file and sent its first chunk, then the connection was cut
        val url = runBlocking {
            val token = UploadApi.requestUploadToken(TokenTypeReq()).body()!!.data.token
            val url = FilePickerClient.tusCreateFile("https://upload.example/app/file/new/?traceid=${media.remotePath}", token, bytes.size.toLong(), 10000, 10000)
            HttpRequests.performRequest(Methods.Patch, url, mapOf("Upload-Offset" to "0", "Tus-Resumable" to "1.0.0", "Authorization" to token),
                bytes.inputStream(), chunk, progressController = null, connectTimeout = 10000, readTimeout = 10000)
            url
        }
        val fileId = url.substringAfter("/file/")
        val before = backend.received.size
        UploadDAO.insert(listOf(UploadMedia(0, media.uriString, AppPreferences.user!!.id, listOf(child.id), media.remotePath, MediaType.IMAGE,
            "image/png", bytes.size.toLong(), 4, 3, "", 1, 1, 1, 1, "batch", "IMG_BIG.png", "public", emptyList(), 1, VideoConfig(), ImageConfig(),
            emptyList(), tusFileUrl = url)))
        runBlocking { UploadRepository.startQueue(null) }
        waitFor { childMedia(child.id).isNotEmpty() }

        val patches = backend.received.drop(before).filter { it.method == "PATCH" }
        assertEquals(chunk.toString(), patches.first().header("upload-offset"))
        assertArrayEquals(bytes, backend.files[fileId])
        assertEquals(url, childMedia(child.id).single()["file_url"])
    }

    /** An upload cancelled while it waits for the server stops there: no media, no row. */
    @Test
    fun cancelledUploadLeavesNoMedia() {
        val child = childOf("13800000023")
        val (media, _) = bigPhoto()
        val before = backend.received.size
        synchronized(backend) {
            // the server holds the upload's first request until the user has cancelled it
            upload(child, media)
            val queued = UploadRepository.activeUploads.single()
            val cancel = GlobalScope.launch { UploadRepository.cancel(queued) }
            waitFor { cancel.isCompleted }
        }
        // once the server answers, the upload would go on within a second if the cancel hadn't stopped it
        waitFor { backend.received.drop(before).any { it.path == "/app/v1/upload/token/" } }
        val settled = System.currentTimeMillis() + 1000
        waitFor { System.currentTimeMillis() > settled }
        assertTrue(UploadRepository.activeUploads.isEmpty())
        assertTrue(childMedia(child.id).isEmpty())
        assertTrue(backend.received.drop(before).none { it.method == "PATCH" || it.path == "/app/v1/media/" })
    }

    /** On a mobile network a failing upload stops retrying once its attempts have spent 2 GiB. */
    @Test
    fun meteredNetworkLimitsRetries() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, true))
        val media = UploadMedia(1, "", "u", listOf("c"), "h", MediaType.VIDEO, "video/mp4", 1L shl 30, 4, 3, "", 1, 1, 1, 1, "b", null, "public",
            emptyList(), 2, VideoConfig(), ImageConfig(), emptyList())
        val sentInAttempt = SerializableLong()
        var attempts = 0
        val failure = runCatching {
            runBlocking {
                UploadRepository.retryForResult(media, LogBufferWriter(), "upload", "test", MeteredUploadLimit(SerializableLong(), sentInAttempt), 0, null) {
                    attempts++
                    sentInAttempt.value = 1L shl 30
                    throw UploadRepository.RetryableException(IOException("connection cut"))
                }
            }
        }.exceptionOrNull()
        assertEquals("connection cut", failure?.message)
        assertEquals(2, attempts)
    }

    @Test
    fun photoEndsInChildAlbum() {
        val child = childOf("13800000021")
        val bytes = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte()) + ByteArray(20000) { it.toByte() }
        val media = photo("IMG_0001.jpg", bytes)
        upload(child, media)
        waitFor { childMedia(child.id).isNotEmpty() }
        val uploaded = childMedia(child.id).single()
        assertArrayEquals(bytes, backend.files[(uploaded["file_url"] as String).substringAfter("/file/")])
    }
}
