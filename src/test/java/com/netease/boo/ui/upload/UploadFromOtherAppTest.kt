package com.netease.boo.ui.upload

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.PhoneHttp
import com.netease.boo.PhoneMediaStore
import com.netease.boo.core.Application
import com.netease.boo.model.Child
import com.netease.boo.network.requestBody.ChildCreation
import com.netease.boo.network.requestBody.LoginViaSmsReq
import com.netease.boo.network.requestBody.SmsReq
import com.netease.boo.stub.StubServer
import com.netease.boo.ui.LocalAlbumActivity
import com.netease.qin.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import unnamed.AppContextHolder
import unnamed.AppPreferences
import unnamed.CallResult
import unnamed.ChildApi
import unnamed.ChildrenRepository
import unnamed.SelectionTrackerHolder
import unnamed.SmsServiceProxy
import unnamed.SuccessResult
import unnamed.UserApi
import java.io.ByteArrayOutputStream
import java.time.Duration

/** A photo shared from another app ("share to") goes through the same upload. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadFromOtherAppTest : UploadScreensTest() {
    @Test
    fun photoSharedFromAnotherAppEndsInTheChildsAlbum() {
        val child = childOf("13800000033")
        val photo = PhoneMediaStore.add("IMG_0301.jpg", "image/jpeg", jpeg(Color.YELLOW), 320, 240, 1_600_000_000_000)
        val share = Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, photo)
        // Resolving the intent as the system's share sheet would shows which activity receives it;
        // the !! fails the test if nothing in the app accepts an image share.
        val target = app.packageManager.resolveActivity(share, 0)!!.activityInfo.name
        assertEquals(SystemUploadInfoActivity::class.java.name, target)

        val info = open(SystemUploadInfoActivity::class.java, share.setClassName(app, target))
        // The upload button is tapped only once it is enabled, since the screen does not enable it
        // straight away.
        waitFor { info.findViewById<View>(R.id.uploadButton).isEnabled }
        tap(info.findViewById(R.id.uploadButton))
        val albums = next(info, UploadSelectChildActivity::class.java)
        tap(albums.findViewById(R.id.uploadButton))

        // The upload runs in the background; one item in the child's media and the album screen
        // finishing together mark its end.
        waitFor { childMedia(child.id).size == 1 }
        assertTrue(albums.isFinishing)
    }
}
