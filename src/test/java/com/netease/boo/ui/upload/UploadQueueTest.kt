package com.netease.boo.ui.upload

import android.content.Intent
import android.graphics.Color
import android.widget.TextView
import com.netease.boo.PhoneMediaStore
import com.netease.boo.repository.UploadRepository
import com.netease.boo.ui.UploadQueueActivity
import com.netease.qin.R
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import unnamed.UploadState

/**
 * The upload queue, opened as the home screen's progress bar opens it: "pause all" stops the
 * running upload and marks its row paused; "start all" sends it on to the child's album.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadQueueTest : UploadScreensTest() {
    @Test
    fun pausedUploadStaysPausedUntilStartedAgain() {
        val child = childOf("13800000034")
        val photo = PhoneMediaStore.add("IMG_0401.jpg", "image/jpeg", jpeg(Color.CYAN), 320, 240, 1_600_000_000_000)
        val share = Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, photo)
        val info = open(SystemUploadInfoActivity::class.java, share.setClass(app, SystemUploadInfoActivity::class.java))
        waitFor { info.findViewById<TextView>(R.id.uploadButton).isEnabled }
        tap(info.findViewById(R.id.uploadButton))
        val albums = next(info, UploadSelectChildActivity::class.java)
        // the screen's own resume has signalled the queue, so the batch's signal is the last one
        waitFor { albums.uploadJob?.isCompleted == true }

        val queue: UploadQueueActivity
        val switch: TextView
        synchronized(backend) {
            // the server holds the upload's requests while the user pauses it in the queue
            tap(albums.findViewById(R.id.uploadButton))
            // the queue has taken the upload up and received every start signal: on a signal it resets
            // paused rows to waiting, so a pause before the last one is undone
            waitFor {
                UploadRepository.activeUploads.singleOrNull()?.state == UploadState.RUNNING.code &&
                    UploadRepository.lazyScope.value.isEmpty
            }
            queue = open(UploadQueueActivity::class.java, Intent().setClassName(app, "com.netease.boo.ui.UploadQueueActivity"))
            switch = queue.findViewById(R.id.uploadSwitchTextView)
            assertEquals(queue.getString(R.string.upload_queue_pause_all), switch.text)
            tap(switch)
            waitFor { switch.text == queue.getString(R.string.upload_queue_start_all) }
            assertEquals(UploadState.PAUSED.code, UploadRepository.activeUploads.single().state)
        }
        val settled = System.currentTimeMillis() + 1000
        waitFor { System.currentTimeMillis() > settled }
        assertTrue(childMedia(child.id).isEmpty())

        tap(switch)
        waitFor { childMedia(child.id).size == 1 }
    }
}
