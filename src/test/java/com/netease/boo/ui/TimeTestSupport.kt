package com.netease.boo.ui

import com.netease.boo.StandInUser
import com.netease.boo.network.api.Visibility
import com.netease.boo.network.requestBody.ChildCreation
import com.netease.boo.network.requestBody.MediaUploaded
import com.netease.boo.network.requestBody.TokenTypeReq
import com.netease.boo.stub.StubServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import unnamed.AppPreferences
import unnamed.ChildApi
import unnamed.ChildrenRepository
import unnamed.FilePickerClient
import unnamed.PlaybackController
import unnamed.ResponseParser
import unnamed.UploadApi

/** A user of the Time tab on the server stand-in: logged in as the app logs in, with an album and its photos. */
object TimeTestSupport {
    val backend get() = StubServer.backend

    fun start() {
        StandInUser.start()
        com.netease.boo.PhoneMediaStore.install()
        openJavaIo()
        StandInUser.pastFirstUse()
    }

    /**
     * Lets Robolectric close the file descriptors the app writes a saved image through (a
     * MediaStore row opened "w"): its interceptor moves java.io.FileDescriptor's private fields,
     * which Java 17 allows only with `--add-opens java.base/java.io=ALL-UNNAMED` on the test JVM.
     * Until the pom's argLine has that line, the package is opened here, as that flag would.
     */
    private fun openJavaIo() {
        if (Any::class.java.module.isOpen("java.io", TimeTestSupport::class.java.module)) return
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        val field = java.lang.invoke.MethodHandles.Lookup::class.java.getDeclaredField("IMPL_LOOKUP")
        val lookup = unsafe.getObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field)) as java.lang.invoke.MethodHandles.Lookup
        lookup.findVirtual(Module::class.java, "implAddOpens", java.lang.invoke.MethodType.methodType(Void.TYPE, String::class.java))
            .invoke(Any::class.java.module, "java.io")
    }

    fun login(mobile: String) = StandInUser.login(mobile)

    /** The images the app saved to the phone's gallery. */
    fun savedImages() = com.netease.boo.PhoneMediaStore.saved()

    /** A new album of the user, made the current child; its id. */
    fun album(name: String, birthSeconds: Long = 0L): String {
        val id = runBlocking { ChildApi.createChild(ChildCreation(name, 1, birthSeconds, 1)).body()!!.data.childId }
        // the app's children sync finishes on the main looper
        val sync = ChildrenRepository.sync(null)
        while (!sync.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        AppPreferences.currentChild = ChildrenRepository.getChildrenCopy().first { it.id == id }
        return id
    }

    /** A public photo of the album taken at [shotMillis]; its media id. */
    fun photo(childId: String, shotMillis: Long): String = runBlocking {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val token = UploadApi.requestUploadToken(TokenTypeReq(Visibility.PUBLIC)).body()!!.data.token
        val noProgress = object : PlaybackController {
            override suspend fun isReady() = false
            override suspend fun seekTo(seekMicro: Long) {}
        }
        val url = ResponseParser.parse(FilePickerClient("peekaboo").upload(token, png.inputStream(), noProgress)!!).url
        UploadApi.uploadMedia(MediaUploaded(listOf(childId), "h$shotMillis", url, "image/png", png.size.toLong(), png.size.toLong(), 4, 3,
            null, null, "a.png", shotMillis * 1000, shotMillis * 1000, 0, 0, 0, null, null, 0, null, "public", null, null)).body()!!.data.mediaId
    }
}

/** Runs the main looper (and lets the app's background work go on) until [done], or fails after [seconds]. */
fun idleUntil(seconds: Int = 20, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        Thread.sleep(20)
    }
}

/** The activity [from] started, created and shown; [from] goes to the back (paused). */
fun follow(from: android.app.Activity): android.app.Activity = followed(from).get()

/** [follow]'s controller, for a test that takes the screen on through its life. */
fun followed(from: android.app.Activity): org.robolectric.android.controller.ActivityController<out android.app.Activity> {
    val intent = org.robolectric.Shadows.shadowOf(from).nextStartedActivity
    val type = Class.forName(intent.component!!.className).asSubclass(android.app.Activity::class.java)
    androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(from)
    return org.robolectric.Robolectric.buildActivity(type, intent).setup()
}

/** A tap as a user makes it: a moment after the last one (the app's clicks are throttled), then the main looper runs. */
fun tap(view: android.view.View) {
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    check(view.performClick()) { "nothing took the tap" }
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
}
