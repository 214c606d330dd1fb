/*
 * Creates an album, opens its info page and its editor, types a new name, picks girl and saves.
 * Once the editor finishes, the name is read from the backend and both name and gender from
 * ChildrenRepository, so the server and the app's copy are both checked.
 */
package com.netease.boo.ui.children

import android.widget.EditText
import com.netease.boo.StandInUser
import com.netease.boo.model.Gender
import com.netease.boo.ui.EditChildInfoActivity
import com.netease.boo.ui.children.ChildrenTestKit.backend
import com.netease.boo.ui.children.ChildrenTestKit.childInfo
import com.netease.boo.ui.children.ChildrenTestKit.next
import com.netease.boo.ui.children.ChildrenTestKit.tap
import com.netease.boo.ui.children.ChildrenTestKit.until
import com.netease.qin.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ChildrenRepository

/** The child's header on the info page opens the editor; the new name and gender are saved. */
@RunWith(RobolectricTestRunner::class)
class EditChildTest {
    @Before
    fun start() = ChildrenTestKit.start()

    @Test
    fun editedNameAndGenderAreSavedOnTheServerAndInTheApp() {
        val childId = StandInUser.app("13800000321").createAlbum("Mia", "妈妈")
        val info = childInfo(childId)
        // Tapping the child header opens the editor, taken next as EditChildInfoActivity.
        tap(info, R.id.childInfoLayout)
        val edit = next(info, EditChildInfoActivity::class.java)
        edit.findViewById<EditText>(R.id.nameEditText).setText("Mimi")
        tap(edit, R.id.girlLayout)
        tap(edit, R.id.saveButton)
        // Saving is waited for through finishing; the checks below run only once the editor has
        // closed.
        until { edit.isFinishing }
        assertEquals("Mimi", backend.children[childId]!!["name"])
        assertEquals("Mimi", ChildrenRepository.getChild(childId)!!.name)
        // The girl choice shows up in the repository as Gender.FEMALE.
        assertEquals(Gender.FEMALE, ChildrenRepository.getChild(childId)!!.gender)
    }
}
