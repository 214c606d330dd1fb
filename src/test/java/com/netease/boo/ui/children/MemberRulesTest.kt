package com.netease.boo.ui.children

import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.StandInUser
import com.netease.boo.ui.children.ChildrenTestKit.backend
import com.netease.boo.ui.children.ChildrenTestKit.childInfo
import com.netease.boo.ui.children.ChildrenTestKit.open
import com.netease.boo.ui.children.ChildrenTestKit.row
import com.netease.boo.ui.children.ChildrenTestKit.tap
import com.netease.boo.ui.children.ChildrenTestKit.texts
import com.netease.boo.ui.children.ChildrenTestKit.until
import com.netease.boo.ui.joinAlbum.EnterAlbumIDActivity
import com.netease.qin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.MiscUtilsKt

/** The checks before member actions: who may manage members, and the album-ID lookup's refusals. */
@RunWith(RobolectricTestRunner::class)
class MemberRulesTest {
    @Before
    fun start() = ChildrenTestKit.start()

    /**
     * Opens a fresh EnterAlbumIDActivity, types the ID and presses confirm, then returns the
     * activity so the caller can read its toast and started activities. The lookup answers later,
     * so callers poll with until.
     */
    private fun enterAlbumId(id: String): EnterAlbumIDActivity {
        val enter = open(EnterAlbumIDActivity::class.java, Intent(RuntimeEnvironment.getApplication(), EnterAlbumIDActivity::class.java))
        enter.findViewById<EditText>(R.id.albumIDEditText).setText(id)
        tap(enter, R.id.confirmButton)
        return enter
    }

    @Test
    fun unknownOrOwnAlbumIdOpensNoJoinScreen() {
        // The app's user creates its own album here; its pub_id is read back below to try entering
        // one's own album.
        val childId = StandInUser.app("13800000421").createAlbum("Mine", "妈妈")
        val unknown = enterAlbumId("99999999")
        until { ShadowToast.getTextOfLatestToast() == "no such album" }
        // No join screen may start, so a refusal ends at the toast.
        assertEquals(null, shadowOf(unknown).nextStartedActivity)
        // backend.children maps child IDs to their stored fields; the !! and the cast rely on the
        // album just created above having a pub_id string.
        val own = enterAlbumId(backend.children[childId]!!["pub_id"] as String)
        until { ShadowToast.getTextOfLatestToast() == own.getString(R.string.enter_album_id_pub_id_error_alreadyAssociated) }
        assertEquals(null, shadowOf(own).nextStartedActivity)
    }

    @Test
    fun memberWithoutTheManagePermissionCannotOpenOthersRows() {
        val owner = StandInUser.other("13800000432")
        val childId = owner.createAlbum("Theirs", "妈妈")
        StandInUser.app("13800000431").join(childId, "姑姑", owner)
        val info = childInfo(childId)
        val members = info.findViewById<RecyclerView>(R.id.membersRecyclerView)
        // Rows show numbers in masked form, so the owner's row is found by the string maskPhone
        // produces.
        val ownerMobile = MiscUtilsKt.maskPhone("13800000432")
        until { ownerMobile in texts(members) }
        // A disabled row is how the screen keeps a member without the manage permission from
        // opening another member's row.
        assertFalse(row(members, ownerMobile).isEnabled)
    }
}
