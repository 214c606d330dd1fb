/*
 * Loads one child's members from the server and shows them on the child-info screen. invoke reads
 * the stored child, then calls requestMembers, which runs the fetch on the IO context and turns
 * the HTTP response into a payload or null. It then splits the response entry for this child into
 * applicants and members. It sorts the members with the current user first, updates the stored
 * child with that user's permissions and the confirmed count, and pushes the lists and button
 * visibility into the activity's view binding. A missing child closes the activity, and a failed
 * request leaves the screen unchanged.
 */
package unnamed

import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import com.netease.boo.model.Member
import com.netease.boo.model.RegisterStatus
import com.netease.boo.model.Relation
import com.netease.boo.model.server.MultiChildMembersRespData
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.ChildInfoActivity
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

class FetchChildMembersCoroutine(
    private val childId: String,
    private val activity: ChildInfoActivity) {

    suspend operator fun invoke() {
        val unconfirmed = RegisterStatus.UNCONFIRMED
        // If the child is no longer in the repository, the screen is closed and nothing is
        // fetched.
        val child = ChildrenRepository.getChild(childId) ?: run {
            activity.finish()
            return
        }
        // A logged-in user is required here, because the double-bang throws if none is stored.
        val user = AppPreferences.user!!
        val userId = user.userId
        // A null payload means requestMembers has already shown any toast, so the UI is left as it
        // was.
        val resp = requestMembers()?.data ?: return
        val m = activity.viewBinding
        val members = mutableListOf<Member>()
        val applicants = mutableListOf<Member>()
        (resp.firstOrNull { it.childId == childId })?.let {
            // Confirmed entries go through mapNotNull, so any toMember result that is null is
            // dropped, while unregistered entries are kept one for one.
            val list1 = it.confirmedMembers.mapNotNull { m -> m.toMember() }
            val list2 = it.unregisterMembers.map { m -> m.toMember() }
            // Applicants are built by hand with status TO_BE_PROCESSED, and a memberType that
            // matches no Relation value falls back to OTHER.
            val list3 = it.applyMembers.map { m ->
                Member(
                    null,
                    "",
                    m.memberId,
                    Relation.values().firstOrNull { r -> r.value == m.memberType } ?: Relation.OTHER,
                    m.memberName,
                    "",
                    m.mobile,
                    RegisterStatus.TO_BE_PROCESSED,
                    m.permissions.toMutableList(),
                    "")
            }
            applicants.addAll(list3)
            members.addAll(list1)
            members.addAll(list2)
        }

        // This check uses the child's permissions as stored before this refresh, not the updated
        // copy made below.
        if (child.hasPermissions(MemberRole.MEMBER_MODIFY) && applicants.isNotEmpty()) {
            m.applyMemberRecyclerView.fadeIn()
            m.applyMemberTextView.fadeIn()

            (m.applyMemberRecyclerView.adapter as MemberListAdapter).updateData(applicants, child)
        } else {
            m.applyMemberRecyclerView.setGone()
            m.applyMemberTextView.setGone()

        }

        // sortedWith is stable, so the current user's entries move to the front and the rest keep
        // server order. If the list is empty, nothing below runs, so the repository and the
        // buttons are not touched.
        members.sortedWith(MemberNameComparator(userId)).run {
            if (isNotEmpty()) {
                val currentMember = first()
                // The current user is first in the list only if they are a member. Otherwise the
                // child keeps its stored permissions and name, and only the count changes.
                val updatedChild = if (currentMember.userId == userId) {
                    // The count includes every CONFIRMED entry, the user's own included. For
                    // example, two confirmed and one unregistered member give memberCount 2.
                    val count = count { it.status == RegisterStatus.CONFIRMED }
                    child.copy(permissions = currentMember.permissions, memberType = currentMember.type, memberName = currentMember.name, memberCount = count)
                } else {
                    val count = count { it.status == RegisterStatus.CONFIRMED }
                    child.copy(memberCount = count)
                }
                ChildrenRepository.updateChild(updatedChild)

                // Without modify permission, unconfirmed and unregistered entries are hidden. With
                // it, unregistered members stay visible.
                val memberList = if (!updatedChild.hasPermissions(MemberRole.MEMBER_MODIFY)) {
                    filter { m -> m.status != unconfirmed && m.status != RegisterStatus.UNREGISTER }.toMutableList()
                } else {
                    val l = filter { m -> m.status != unconfirmed }.toMutableList()
                    // A placeholder is added for each of these six relations that no real member
                    // fills. For example, with only FATHER present, five are appended.
                    for (r in listOf(Relation.FATHER, Relation.MATHER, Relation.GRANDPA, Relation.GRANDMA,
                            Relation.MATERNAL_GRANDPA, Relation.MATERNAL_GRANDMA)) {
                        if (l.none { m -> m.type == r }) {
                            // Placeholders have empty ids and UNCONFIRMED status, with the
                            // relation's display name as the name.
                            l.add(Member("", "", "", r, r.displayName, "", "", unconfirmed, ArrayList(), ""))
                        }
                    }
                    val other = Relation.OTHER
                    // An OTHER placeholder is always added last, even when OTHER members already
                    // exist.
                    l.add(Member("", "", "", other, other.displayName, "", "", unconfirmed, ArrayList(), ""))
                    l
                }

                (m.membersRecyclerView.adapter as MemberListAdapter).updateData(memberList, updatedChild)

                // An inviterId of "0" shows the delete button, and any other value shows the
                // disassociate button instead.
                if (child.inviterId == "0") {
                    m.deleteChildButton.fadeIn()
                    m.disassociateChildButton.setGone()
                } else {
                    m.deleteChildButton.setGone()
                    m.disassociateChildButton.fadeIn()
                }

                if (!updatedChild.hasPermissions(MemberRole.MEMBER_MODIFY)) {
                    m.viewInviteCodeTextView.setGone()
                } else {
                    m.viewInviteCodeTextView.fadeIn()
                }

                // The tip is faded in only once, when it has text and is still hidden. At that
                // point the list's top margin is cleared.
                if (!m.activityTipTextView.isVisible && m.activityTipTextView.text.isNotEmpty()) {
                    m.activityTipTextView.fadeIn()
                    (m.membersRecyclerView.layoutParams as ViewGroup.MarginLayoutParams).run {
                        topMargin = 0
                        // Assigning the params back is what makes the margin change take effect.
                        m.membersRecyclerView.layoutParams = this
                    }
                }
            }
        }
    }

    // Requests the members and turns the response into a payload; server errors are shown as a toast.
    private suspend fun requestMembers(): Payload<List<MultiChildMembersRespData>>? {
        val toastOnError = true
        val result = try {
            // The network call runs on the IO context, and its Response is read back here.
            val resp = withIoContext { FetchMembersCoroutine(childId)() }
            val code = resp.code()
            val body = resp.body()
            // A 2xx code with a body yields success. A 204 or 205 code, or a missing body, yields
            // NoPayload, so this method returns null.
            if (code in 200..299) {
                if (body != null && code != 204 && code != 205) {
                    SuccessResult("ok", resp.message(), body, resp)
                } else {
                    ApiResult.NoPayload(resp.message(), resp)
                }
            } else {
                // A missing error body becomes an empty string before it is parsed as a Payload
                // with NullData.
                val errorJson = resp.errorBody()?.string() ?: ""
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val errorPayload: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(errorJson, type, false)
                if (errorPayload == null) {
                    ApiResult.NoPayload(resp.message(), resp)
                } else if (errorPayload.code == "unauthorized") {
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
                } else {
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
                }
            }
        } catch (e: JsonEncodingException) {
            ExceptionFactory.createError(e, "Android Local: Network Error",
                "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
        } catch (e: IOException) {
            ExceptionFactory.createError(e, "Android Local: Network Error",
                "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
        } catch (e: JsonDataException) {
            ErrorResultFactory.newErrorResult(e, "Android Local: Network Error",
                "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
        }

        // Only a SuccessResult produces a payload. Every ApiResult, errors from the catch blocks
        // included if they are ApiResults, returns null.
        return when (result) {
            is ApiResult<*> -> {
                if (toastOnError && result is ApiResult.NotOK<*>) {
                    // The "unauthorized" code gets a fixed message in place of the server's
                    // message.
                    val message = if (result.code == "unauthorized")
                        "\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55" else result.message
                    // The toast is posted on the main context, since this may resume elsewhere.
                    withMainContext { Toast.makeText(activity, message, Toast.LENGTH_SHORT).show() }
                }
                null
            }
            is SuccessResult<*> -> result.data as Payload<List<MultiChildMembersRespData>>
        }
    }

}
