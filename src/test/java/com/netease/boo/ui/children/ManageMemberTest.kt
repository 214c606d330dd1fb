/*
 * A second user applies to an album, and the manager handles that member from the info page. In
 * the first test the applicant row opens ManageMemberActivity, approval sets the server record's
 * status to ok, and once the member is listed its upload switch removes "upload" from its
 * permissions. In the second an approved member's relation is changed to a custom name through the
 * selector and name dialogs, and the new name must show in the member list. Each check on the
 * server record goes through a lambda that reads the backend again, and the member list is given
 * 11 s of looper time before it is read.
 */
package com.netease.boo.ui.children

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.StandInUser
import com.netease.boo.ui.ManageMemberActivity
import com.netease.boo.ui.children.ChildrenTestKit.backend
import com.netease.boo.ui.children.ChildrenTestKit.childInfo
import com.netease.boo.ui.children.ChildrenTestKit.next
import com.netease.boo.ui.children.ChildrenTestKit.row
import com.netease.boo.ui.children.ChildrenTestKit.sheetDone
import com.netease.boo.ui.children.ChildrenTestKit.tap
import com.netease.boo.ui.children.ChildrenTestKit.texts
import com.netease.boo.ui.children.ChildrenTestKit.until
import com.netease.qin.R
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.widget.EditText
import org.robolectric.shadows.ShadowToast
import unnamed.MemberNameDialog
import unnamed.MemberSelectorDialog
import unnamed.MiscUtilsKt
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The manager lets an applicant in, takes the upload permission from that member, or names its relation. */
@RunWith(RobolectricTestRunner::class)
class ManageMemberTest {
    @Before
    fun start() = ChildrenTestKit.start()

    @Test
    fun applicantIsApprovedThenLosesTheUploadPermission() {
        val childId = StandInUser.app("13800000411").createAlbum("Mia", "妈妈")
        // The application is sent straight to the server API, with relation name and member_type
        // 2, so the manager's page finds it as an applicant.
        StandInUser.other("13800000412").call("POST", "/app/v1/members/join_by_child_id", mapOf("child_id" to childId, "member_name" to "舅舅", "member_type" to 2))
        val info = childInfo(childId)
        val applicants = info.findViewById<RecyclerView>(R.id.applyMemberRecyclerView)
        // Applicants show in their own list, apart from the confirmed members.
        until { "舅舅" in texts(applicants) }
        tap(row(applicants, "舅舅"))
        val approve = next(info, ManageMemberActivity::class.java)
        tap(approve, R.id.approveToApplyButton)
        // A function rather than a value, so each call reads the member's record from the backend
        // as it is now.
        val member = { backend.members[childId]!!.single { it["member_name"] == "舅舅" } }
        until { member()["status"] == "ok" }

        // the info page fetches its members again every 10 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        val members = info.findViewById<RecyclerView>(R.id.membersRecyclerView)
        // Confirmed members are listed by masked phone, so the row is found by the same masking.
        val mobile = MiscUtilsKt.maskPhone("13800000412")
        until { mobile in texts(members) }
        tap(row(members, mobile))
        val manage = next(info, ManageMemberActivity::class.java)
        tap(manage, R.id.uploadPermissionSwitch)
        // The switch turns the upload permission off; the wait ends when the server's list no
        // longer holds "upload".
        until { "upload" !in (member()["permissions"] as List<*>) }
    }

    @Test
    fun aCustomRelationShowsInTheMemberList() {
        val owner = StandInUser.app("13800000415")
        val childId = owner.createAlbum("Leo", "妈妈")
        // Applies through the API with member_type 5 and keeps the member_id the server returns
        // for the approval.
        val memberId = StandInUser.other("13800000416").call("POST", "/app/v1/members/join_by_child_id",
            mapOf("child_id" to childId, "member_name" to "外公", "member_type" to 5))["member_id"]
        // The owner approves directly through the API, so the member is confirmed before the info
        // page opens.
        owner.call("POST", "/app/v1/members/approve", mapOf("member_id" to memberId))
        val info = childInfo(childId)
        val members = info.findViewById<RecyclerView>(R.id.membersRecyclerView)
        until { MiscUtilsKt.maskPhone("13800000416") in texts(members) }
        tap(row(members, MiscUtilsKt.maskPhone("13800000416")))
        val manage = next(info, ManageMemberActivity::class.java)
        tap(manage, R.id.modifiedRelationshipLayout)
        // The relation selector is the single MemberSelectorDialog on the manage screen.
        val relations = manage.supportFragmentManager.fragments.filterIsInstance<MemberSelectorDialog>().single().requireView()
        // Choosing this entry opens MemberNameDialog for a name of the user's own.
        tap(row(relations.findViewById(R.id.memberRecyclerView), "其他").findViewById(R.id.memberTextView))
        // The typed name is saved by sheetDone, which taps the done button of the last fragment,
        // the name dialog.
        manage.supportFragmentManager.fragments.filterIsInstance<MemberNameDialog>().single().requireView()
            .findViewById<EditText>(R.id.memberNameEditText).setText("干爹")
        sheetDone(manage)
        // The success toast marks the server's reply to the change.
        until { ShadowToast.getTextOfLatestToast() == manage.getString(R.string.manage_member_modified_success) }

        // the info page fetches its members again every 10 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        // After the next fetch the list shows the custom relation name.
        until { "干爹" in texts(members) }
    }
}
