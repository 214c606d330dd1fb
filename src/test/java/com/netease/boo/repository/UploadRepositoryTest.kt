package com.netease.boo.repository

import android.net.Uri
import android.os.Looper
import com.netease.boo.PhoneHttp
import com.netease.boo.PhoneMediaStore
import com.netease.boo.model.Child
import com.netease.boo.model.LocalMedia
import com.netease.boo.model.MediaType
import com.netease.boo.network.requestBody.ChildCreation
import com.netease.boo.network.requestBody.LoginViaSmsReq
import com.netease.boo.network.requestBody.SmsReq
import com.netease.boo.stub.StubServer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppPreferences
import unnamed.CallResult
import unnamed.ChildApi
import unnamed.ChildrenRepository
import unnamed.SmsServiceProxy
import unnamed.SuccessResult
import unnamed.UserApi

/** The upload engine against the server stand-in, with files in the phone's MediaStore. */
@RunWith(RobolectricTestRunner::class)
class UploadRepositoryTest {
    private val backend = StubServer.backend
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        StubServer.start()
        PhoneHttp.install()
        PhoneMediaStore.install()
    }

    /** A new user signed in, with a new album as the current child. */
    private fun childOf(mobile: String): Child {
        val childId = runBlocking {
            SmsServiceProxy.sendSms(SmsReq(mobile, "86", "login"))
            val login = CallResult.request { UserApi.loginViaSms(LoginViaSmsReq(mobile, backend.smsCodes[mobile]!!, "86")) }
            (login as SuccessResult).data.data.saveLoginData()
            ChildApi.createChild(ChildCreation("Upload child", 1, 0)).body()!!.data.childId
        }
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

    @Test
    fun photoEndsInChildAlbum() {
        val child = childOf("13800000021")
        val bytes = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte()) + ByteArray(20000) { it.toByte() }
        val media = photo("IMG_0001.jpg", bytes)
        val job = GlobalScope.launch { UploadRepository.newUploads(app.contentResolver, "test", listOf(child), listOf(media), "public", emptyList()) }
        waitFor { job.isCompleted && childMedia(child.id).isNotEmpty() }
        val uploaded = childMedia(child.id).single()
        assertArrayEquals(bytes, backend.files[(uploaded["file_url"] as String).substringAfter("/file/")])
    }
}
