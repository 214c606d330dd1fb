/*
 * Logs a new user in, launches Main on the no-child home and walks the album wizard: gender, birth
 * date, name, avatar, upload guide. Each screen is taken from the intent the last one started, and
 * the checks run on the backend's child and member records and on AppPreferences.currentChild. The
 * second test recreates the wizard while its date picker is open and checks that the picker can
 * still be opened and confirmed.
 */
package com.netease.boo.ui.children

import android.widget.EditText
import android.widget.TextView
import com.netease.boo.ui.CreateAlbumActivity
import com.netease.boo.ui.CreateAlbumPickAvatarActivity
import com.netease.boo.ui.createAlbum.UploadGuideActivity
import com.netease.boo.ui.children.ChildrenTestKit.backend
import com.netease.boo.ui.children.ChildrenTestKit.launchMain
import com.netease.boo.ui.children.ChildrenTestKit.login
import com.netease.boo.ui.children.ChildrenTestKit.next
import com.netease.boo.ui.children.ChildrenTestKit.sheetDone
import com.netease.boo.ui.children.ChildrenTestKit.tap
import com.netease.boo.ui.children.ChildrenTestKit.until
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
import unnamed.DatePickerDialog

/** A child album made from the no-child home, as a new user makes it. */
@RunWith(RobolectricTestRunner::class)
class CreateAlbumTest {
    @Before
    fun start() = ChildrenTestKit.start()

    @Test
    fun newChildFromTheNoChildHomeBecomesTheCurrentChild() {
        // login returns the uid that must end up as the album's single member.
        val uid = login("13800000201")
        val main = launchMain()
        tap(main, R.id.createAlbumButton)
        val create = next(main, CreateAlbumActivity::class.java)
        // The boy choice, stored by the server as gender "1" below.
        tap(create, R.id.boyLayout)
        tap(create, R.id.birthEditText)
        // Opening the birth field shows a bottom sheet; sheetDone confirms whatever date it holds.
        sheetDone(create)
        // With no name the next button stays off; the name turns it on.
        assertFalse(create.findViewById<TextView>(R.id.nextTepButton).isEnabled)
        create.findViewById<EditText>(R.id.nicknameEditText).setText("豆豆")
        assertTrue(create.findViewById<TextView>(R.id.nextTepButton).isEnabled)
        tap(create, R.id.nextTepButton)
        // The next screen is read only after this one finishes, since it is started as this screen
        // closes.
        until { create.isFinishing }
        val pick = next(create, CreateAlbumPickAvatarActivity::class.java)
        tap(pick, R.id.createAlbumButton)
        val guide = next(pick, UploadGuideActivity::class.java)
        tap(guide, R.id.skipUploadGuideTextView)

        // single fails if no album or more than one has this name, so it also checks the wizard
        // created just one.
        val child = backend.children.values.single { it["name"] == "豆豆" }
        assertEquals("1", child["gender"])
        assertEquals(uid, backend.members[child["child_id"]]!!.single()["uid"])
        // The new album becomes the current child in preferences.
        assertEquals(child["child_id"], AppPreferences.currentChild!!.id)
        // A fresh Main, launched after the children reload, shows the new child instead of the
        // no-child home.
        val home = launchMain()
        until { home.findViewById<TextView>(R.id.childNameTextView)?.text.toString() == "豆豆" }
    }

    @Test
    fun theBirthPickerOpenWhenTheScreenTurnsClosesAndOpensAgain() {
        login("13800000202")
        val main = launchMain()
        tap(main, R.id.createAlbumButton)
        // The controller is kept, not just the activity, so the screen can be recreated while the
        // picker is open.
        val screen = Robolectric.buildActivity(CreateAlbumActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        tap(screen.get(), R.id.birthEditText)
        // recreate destroys the screen and builds a new one; get then returns the new instance.
        screen.recreate()
        val create = screen.get()
        // Waits until no DatePickerDialog fragment remains before opening the picker again on the
        // new screen.
        until { create.supportFragmentManager.fragments.none { it is DatePickerDialog } }
        tap(create, R.id.birthEditText)
        sheetDone(create)
        // After the done button the birth field holds a date, so the reopened picker still writes
        // to it.
        assertTrue(create.findViewById<EditText>(R.id.birthEditText).text.isNotEmpty())
    }
}
