/*
 * Tests the profile screen that Main's Me tab opens, under Robolectric with native graphics and
 * against the stub server. userInfo() loads the children, launches Main, taps through to
 * UserInfoActivity and stores Main for later checks. Each test then edits the nickname or the
 * avatar, and reads the stub backend's user map to see what the server kept. Screens opened along
 * the way are built from the last started intent, so every step depends on the previous tap having
 * started the expected activity.
 */
package com.netease.boo.ui

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.PhoneMediaStore
import com.netease.boo.StandInUser
import com.netease.boo.ui.avatarPreview.UserAvatarPreviewActivity
import java.io.ByteArrayOutputStream
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.netease.boo.StartApp
import com.netease.boo.stub.StubServer
import com.netease.boo.ui.login.LoginFlowTest.Companion.waitUntil
import com.netease.qin.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import unnamed.ChildrenRepository

/** The profile, opened from the Me tab: the nickname and the avatar. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserInfoTest {
    /**
     * The stub server's state, where users are keyed by the id that login returns.
     */
    private val backend = StubServer.backend

    @Before
    fun start() {
        StandInUser.start()
        StandInUser.pastFirstUse()
    }

    private fun login(mobile: String) = StandInUser.login(mobile).id

    /**
     * Idles a second first so throttled clicks are not dropped. Unlike the shared tap helper, it
     * ignores whether performClick was handled.
     */
    private fun tap(activity: Activity, id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<android.view.View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Fails if the last started activity is not of the given type, then builds that activity from
     * the same intent.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Set by userInfo(). A test must call userInfo() before reading this field.
     */
    private lateinit var main: MainActivity

    /** Main opens on the Me tab, whose name row opens the profile. */
    private fun userInfo(): ActivityController<UserInfoActivity> {
        // Children are loaded before launch so that Main opens with them in place.
        val loaded = ChildrenRepository.loadChildren()
        waitUntil { loaded.isCompleted }
        main = StartApp.shown(StartApp.launch()) as MainActivity
        tap(main, R.id.userTabTextView)
        tap(main, R.id.userNameTextView)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(UserInfoActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(UserInfoActivity::class.java, intent).setup()
    }

    private fun editName(info: UserInfoActivity, name: String): UserNameEditorActivity {
        tap(info, R.id.userNameLayout)
        val editor = next(info, UserNameEditorActivity::class.java)
        editor.findViewById<EditText>(R.id.userNameEditText).setText(name)
        tap(editor, R.id.doneButton)
        // Both nickname tests depend on this: the editor finishes even when the server refuses the
        // name.
        waitUntil { editor.isFinishing }
        return editor
    }

    @Test
    fun theNewNicknameReachesTheServerTheProfileAndTheMeTab() {
        val uid = login("13900000041")
        val info = userInfo()
        editName(info.get(), "Grandma Li")
        assertEquals("Grandma Li", backend.users[uid]!!["nickname"])
        // Pausing and resuming makes the profile show the name again, read after the edit.
        info.pause().resume()
        assertEquals("Grandma Li", info.get().findViewById<TextView>(R.id.userNameTextView).text.toString())
        // back on Main, its Me tab shows the new name
        StartApp.controller(main).pause().resume()
        assertEquals("Grandma Li", main.findViewById<TextView>(R.id.userNameTextView).text.toString())
    }

    @Test
    fun anEmptyNicknameIsRefusedByTheServer() {
        val uid = login("13900000042")
        // The nickname before the edit, so the test can check that a refused empty name leaves it
        // unchanged.
        val before = backend.users[uid]!!["nickname"]
        editName(userInfo().get(), "")
        waitUntil { ShadowToast.getTextOfLatestToast() == "nickname is empty" }
        assertEquals(before, backend.users[uid]!!["nickname"])
    }

    @Test
    fun theAvatarsModifyButtonOpensThePickerWhosePhotoIsCroppedAndBecomesTheAvatar() {
        val uid = login("13900000043")
        val app = RuntimeEnvironment.getApplication()
        PhoneMediaStore.install()
        // Without these grants the selector would have no gallery photos to list.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION)
        // a photo of noise, as large as a camera's (the album leaves out files of 10 KB or less)
        val photo = Bitmap.createBitmap(IntArray(400 * 300) { it * 7919 or Color.BLACK }, 400, 300, Bitmap.Config.ARGB_8888)
        // The JPEG is added to the gallery with its size and a timestamp, and its URI is what the
        // crop screen must receive.
        val photoUri = PhoneMediaStore.add("IMG_1.jpg", "image/jpeg", ByteArrayOutputStream().also { photo.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            .toByteArray(), 400, 300, 1_600_000_000_000)
        val info = userInfo().get()
        tap(info, R.id.avatarLayout)
        val preview = next(info, UserAvatarPreviewActivity::class.java)
        tap(preview, R.id.modifyAvatarImageView)
        val selector = next(preview, AvatarSelectorActivity::class.java)
        val photos = selector.findViewById<RecyclerView>(R.id.avatarRecyclerView)
        // Waits until the selector's grid has laid out at least one photo cell.
        waitUntil { photos.findViewById<View>(R.id.avatarImageView) != null }
        tap(selector, R.id.avatarImageView)
        val crop = shadowOf(selector).nextStartedActivity
        assertEquals(AvatarClipActivity::class.java.name, crop.component!!.className)
        assertEquals("user", crop.getStringExtra("selector_mode"))
        // The crop opens in user mode on exactly the gallery photo that was added.
        assertEquals(photoUri.toString(), crop.getStringExtra("image_uri"))
        // the crop's confirm opens once the photo has settled in the circle; its frames are drawn as a screen draws them
        val clip = Robolectric.buildActivity(AvatarClipActivity::class.java, crop).setup().get()
        // A 720×1280 offscreen canvas, onto which each poll draws the crop screen.
        val frame = Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888))
        waitUntil { clip.window.decorView.draw(frame); clip.findViewById<View>(R.id.confirmButton).isEnabled }
        tap(clip, R.id.confirmButton)
        // The avatar flow is complete once the stub server stores a non-empty avatar for the user.
        waitUntil { backend.users[uid]!!["avatar"] != "" }
    }
}
