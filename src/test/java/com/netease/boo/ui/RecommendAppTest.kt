/*
 * Drives the app-recommendation screen under Robolectric after logging a user in with one album.
 * It first checks that the two WeChat share buttons start disabled. It then opens the editor and
 * hands the editor's result back to the screen by hand. Next it checks that the new text appears
 * both on screen and in the preferences map keyed by the user's id. Last, it taps save and decodes
 * the one saved image to compare its width with the poster layout.
 */
package com.netease.boo.ui

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.netease.boo.ui.editor.EditorActivity
import com.netease.qin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppPreferences

/** Recommending the app: the user writes their own recommendation on the poster and saves the poster as an image. */
@RunWith(RobolectricTestRunner::class)
class RecommendAppTest {
    @Before
    fun start() = TimeTestSupport.start()

    @Test
    fun ownRecommendationGoesOnTheSavedPoster() {
        TimeTestSupport.login("13800000204")
        TimeTestSupport.album("RecKid")
        val screen = Robolectric.buildActivity(RecommendAppActivity::class.java).setup().get()
        idleUntil { true }
        // no WeChat on this phone: its two share buttons are off
        assertFalse(screen.findViewById<View>(R.id.recommendWithWXSessionTextView).isEnabled)
        assertFalse(screen.findViewById<View>(R.id.recommendWithWXTimelineTextView).isEnabled)

        tap(screen.findViewById(R.id.userRecommendTextView))
        val editor = follow(screen) as EditorActivity
        editor.findViewById<EditText>(R.id.contentEditText).setText("成长的每一天都在这里")
        tap(editor.findViewById(R.id.doneTextView))
        idleUntil { editor.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // Robolectric does not send an activity result back by itself, so the editor's result code
        // and intent are delivered here; without this the screen never receives the edited text.
        shadowOf(screen).receiveResult(editor.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        assertEquals("成长的每一天都在这里", screen.findViewById<android.widget.TextView>(R.id.userRecommendTextView).text.toString().trim())
        assertEquals("成长的每一天都在这里", AppPreferences.userAppRecommendContent!![AppPreferences.getUser2()!!.userId])

        tap(screen.findViewById(R.id.saveImageTextView))
        idleUntil { TimeTestSupport.savedImages().isNotEmpty() }
        // single() throws unless exactly one image was saved, so one save tap must write exactly
        // one file.
        val (name, bytes) = TimeTestSupport.savedImages().entries.single()
        assertTrue(name.startsWith("qin_"))
        // the poster reads back as an image of the poster's size
        val image = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(screen.findViewById<View>(R.id.userRecommendLayout).width, image.width)
    }
}
