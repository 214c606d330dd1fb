/*
 * Suspend action that sends a member's edited relationship, name or permissions to the server and
 * applies the outcome to ManageMemberActivity. It shows the loading view and turns the HTTP
 * response or thrown error into a result object. On success it copies the changes into
 * activity.member and refreshes the views. On failure it resets the two permission switches from
 * the activity's stored flags and toasts the error message. A null argument means that field is
 * left unchanged.
 */
package unnamed

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import android.widget.Switch
import android.widget.TextView
import com.netease.boo.model.Relation
import com.netease.boo.network.requestBody.ModifiedMemberInfoReqV2
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.ManageMemberActivity
import com.netease.boo.util.view.LoadingView
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import kotlinx.coroutines.coroutineScope
import java.io.IOException

class ModifyMemberInfo(private val activity: ManageMemberActivity, private val name: String?, private val relationship: Relation?, private val permissions: List<MemberRole>?) : suspend (CoroutineScope) -> Unit {
override suspend fun invoke(scope: CoroutineScope) {
    activity.findViewById<LoadingView>(R.id.loadingView).restartLoading()
    val result = try {
        val resp = coroutineScope {
            // memberType is sent only for a non-OTHER relationship and memberName only when
            // relationship is OTHER; a null relationship with a name set sends neither.
            MemberApi.modifyMemberInfoV2(activity.member.memberId, ModifiedMemberInfoReqV2(memberType = relationship?.takeIf { it != Relation.OTHER }?.value?.toInt(), memberName = name.takeIf { relationship == Relation.OTHER }, permissions = permissions?.map { it.value }))
        }
        val code = resp.code()
        val body = resp.body()
        if (code !in 200..299) {
            // The error body carries a Payload describing why the server rejected the call
            val errorText = resp.errorBody()?.string()
            val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
            // An absent error body is passed as an empty string; a null payload gives NoPayload
            // with the HTTP status message.
            val payload: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(errorText ?: "", type, false)
            if (payload == null) {
                ApiResult.NoPayload(resp.message(), resp)
            } else if (payload.code == "unauthorized") {
                ApiResult.NotOK(payload.code, payload.message, payload, resp)
            } else {
                ApiResult.NotOK(payload.code, payload.message, payload, resp)
            }
        } else if (body != null && code != 204 && code != 205) {
            SuccessResult("ok", resp.message(), body, resp)
        } else {
            ApiResult.NoPayload(resp.message(), resp)
        }
    } catch (e: JsonEncodingException) {
        ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: IOException) {
        ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: JsonDataException) {
        ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
    }
    when (result) {
        is SuccessResult<*> -> {
            // Keeps the old name when none was given, or uses an empty one if the old name is
            // blank.
            val newName = name ?: activity.member.name.takeIf { it.isNotBlank() } ?: ""
            activity.member = activity.member.copy(type = relationship ?: activity.member.type, name = newName, permissions = permissions ?: activity.member.permissions)
            activity.findViewById<LoadingView>(R.id.loadingView).setLoaded()
            activity.syncPermissionSwitches()
            if (name != null) {
                activity.findViewById<TextView>(R.id.relationshipNameTextView).text = activity.member.name
            }
            activity.refreshMemberView()
            Toast.makeText(activity, activity.getString(R.string.manage_member_modified_success), Toast.LENGTH_SHORT).show()
        }
        is ApiResult<*> -> {
            activity.findViewById<LoadingView>(R.id.loadingView).setLoaded()
            // Switches the user toggled are put back to the activity's last known permission
            // state.
            activity.findViewById<Switch>(R.id.uploadPermissionSwitch).isChecked = activity.uploadPermission
            activity.findViewById<Switch>(R.id.manageMemberPermissionSwitch).isChecked = activity.managePermission
            Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show()
        }
    }
}
}
