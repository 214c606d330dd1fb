/*
 * Changes a member's mobile number on the server while the manage-member screen shows loading,
 * then refreshes that screen. ModifyMemberMobileJob only adapts the call to a suspend function
 * taking a CoroutineScope and ignores the scope. A failed status is parsed from the error body, an
 * empty or 204/205 reply becomes NoPayload, and thrown Moshi or I/O errors become error results.
 * On success, the member map is resynced and the activity's member is replaced before the view is
 * redrawn. On any ApiResult, the loading view is cleared and its message is toasted.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import android.widget.Toast
import com.netease.boo.network.requestBody.ModifiedMemberInfoReqV2
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.ManageMemberActivity
import com.netease.boo.util.view.LoadingView
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

/** MemberInfoAnchorClickListener's coroutine: sends the number given for an unregistered member. */
class ModifyMemberMobileJob(private val activity: ManageMemberActivity, private val mobile: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = modifyMemberMobile(activity, mobile)
}

internal suspend fun modifyMemberMobile(activity: ManageMemberActivity, mobile: String) {
    val loadingView = activity.findViewById<LoadingView>(R.id.loadingView)

    // Loading starts before the request, and each outcome below ends with setLoaded. The success
    // path calls it only once the member sync callback fires.
    loadingView.restartLoading()

    val result: CallResult<Payload<NullData>> = try {
        val resp = withDefaultContext {
            MemberApi.modifyMemberInfoV2(
                activity.member.memberId,
                ModifiedMemberInfoReqV2(
                    mobile = mobile
                )
            )
        }
        val body = resp.body()
        when {
            !resp.isSuccessful -> {

                val errorBody = resp.errorBody()?.string() ?: ""
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val payload: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(errorBody, type, false)
                if (payload === null) ApiResult.NoPayload(
                    resp.message(),
                    resp
                ) else when {
                    // Both branches build the same NotOK, so an unauthorized code is toasted with
                    // the server's message like any other.
                    payload.code == "unauthorized" -> ApiResult.NotOK(
                        payload.code,
                        payload.message,
                        payload,
                        resp
                    )
                    else -> ApiResult.NotOK(payload.code, payload.message, payload, resp)
                }
            }
            body === null || resp.code() == 204 || resp.code() == 205 -> ApiResult.NoPayload(
                resp.message(),
                resp
            )
            else -> SuccessResult("ok", resp.message(), body, resp)
        }
    } catch (e: JsonDataException) {
        ErrorResultFactory.newErrorResult(
            e,
            "Android Local: Network Error",
            "网络错误，请稍候再试...",
            e
        )
    } catch (e: IOException) {
        ExceptionFactory.createError(
            e,
            "Android Local: Network Error",
            "网络错误，请稍候再试...",
            e
        )
    } catch (e: JsonEncodingException) {
        ExceptionFactory.createError(
            e,
            "Android Local: Network Error",
            "数据错误，请稍候再试...",
            e
        )
    }

    when (result) {
        is SuccessResult -> {
            // The activity's member is replaced inside the callback, so the view and the toast
            // update only after the sync reports back.
            ChildrenRepository.syncMemberMap { success, data ->
                activity.member = if (success) {
                    // Lookup order is confirmed members of this child first, then unregistered
                    // ones, matched by memberId. If neither list has the member, or the sync
                    // failed, the old member is kept with only the new mobile set. Example: if
                    // data has no entry for childId, both lists are empty and the copy with the
                    // new mobile is used.
                    val members = (data?.get(activity.childId)?.confirmedMembers ?: emptyList())
                    val unRegisteredMembers = (data?.get(activity.childId)?.unRegisterMembers ?: emptyList())
                    val memberId = activity.member.memberId
                    members.find {
                        it.memberId == memberId
                    }?.toMember() ?: unRegisteredMembers.find {
                        it.memberId == memberId
                    }?.toMember() ?: activity.member.copy(mobile = mobile)
                } else {
                    activity.member.copy(mobile = mobile)
                }
                loadingView.setLoaded()
                activity.refreshMemberView()
                Toast.makeText(activity, activity.getString(R.string.manage_member_modified_success), Toast.LENGTH_SHORT).show()
            }
        }
        is ApiResult -> {
            loadingView.setLoaded()
            Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show()
        }
    }
}
