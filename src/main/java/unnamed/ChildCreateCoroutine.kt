package unnamed

import android.content.Intent
import android.view.View
import com.netease.boo.R
import com.netease.boo.model.ConfirmStatus
import com.netease.boo.model.Child
import com.netease.boo.model.Gender
import com.netease.boo.model.MemberLevel
import com.netease.boo.model.Relation
import com.netease.boo.model.TargetKind
import com.netease.boo.network.requestBody.ChildCreation
import com.netease.boo.network.response.ChildCreationRespData
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.CreateAlbumActivity
import com.netease.boo.ui.CreateAlbumPickAvatarActivity
import com.netease.boo.util.view.LoadingView
import com.squareup.moshi.Types
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import java.io.IOException

class ChildCreateCoroutine(private val gender: Gender, private val birthdayMillis: Long, private val activity: CreateAlbumActivity, private val childName: String, private val loadingFlag: SerializableBoolean, private val view: View) {
    suspend fun invokeSuspend() {
        val apiResult = try {
            requestChild()
        } catch (e: JsonEncodingException) {
            ApiErrorFactory.newErrorResult(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (exx: IOException) {
            ExceptionFactory.createError(exx, "Android Local: Network Error", "网络错误，请稍候再试...", exx)
        } catch (e: JsonDataException) {
            ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
        }
        val payload: Payload<ChildCreationRespData>? = if (apiResult is ApiResult2) {
            if (apiResult is ApiResult2.ApiNotOk) {
                // An expired session shows a fixed re-login prompt instead of the server's
                // message.
                val message = if (apiResult.code == "unauthorized") {
                    "登录已过期，请重新登录"
                } else {
                    apiResult.message
                }
                withMainContext(ShowToastContinuation(message, null))
            }
            // Every error result leaves the payload null, so it reaches the branch that clears the
            // loading state.
            null
        } else if (apiResult is OkResponse) {
            apiResult.data as Payload<ChildCreationRespData>
        } else {
            throw NoWhenBranchMatchedException()
        }
        val data = payload?.data
        if (data != null) {
            withMainContext {
                // The response birthday is in seconds and is scaled back to milliseconds, so
                // 1500000000 becomes 1500000000000. Unknown gender, relation, level or album type
                // values fall back to MALE, OTHER, BASIC and CHILD.
                val child = Child(id = data.childId, name = data.name, birthday = data.birthday * 1000, gender = Gender.values().find { gender -> gender.value == data.gender } ?: Gender.MALE, status = ConfirmStatus.CONFIRMED, permissions = data.permissions?.let { CollectionUtils.copyList(it) } ?: emptyList(), avatarUrl = data.avatar ?: "", memberId = "0", memberType = Relation.values().find { relation -> relation.value == data.memberType.toString() }
                        ?: Relation.OTHER, memberName = data.memberName, vipType = 1, vipTotalDays = 0,
                        vipRemainingDays = 0, vipGrantedDate = 0, memberLevel = MemberLevel.values().find { relation -> relation.value == data.childType }
                        ?: MemberLevel.BASIC, maxMediaSize = data.childTypeConfig.maxUploadedSize, enableVipMedia = data.childTypeConfig.enableVipMedia, pubId = data.pubId, targetKind = TargetKind.values().find { relation -> relation.value == data.albumType } ?: TargetKind.CHILD)
                // The child is stored before the avatar picker opens, and the picker receives the
                // child as JSON under request code 161.
                ChildrenRepository.addChild(child)
                activity.findViewById<LoadingView>(R.id.loadingView).setLoaded()
                ViewUtils.showToast(activity, "添加成功")
                AppPreferences.setNewUser(false)
                val launcher = ViewUtils.createActivityLauncher(view.context)
                launcher.startForResult(Intent(launcher.activity, CreateAlbumPickAvatarActivity::class.java).putExtra("arg_new_child", moshiJson.toJson(child, Child::class.java, null)), 161)
                // -1 is Activity.RESULT_OK.
                activity.setResult(-1)
                activity.finish()
            }
        } else {
            withMainContext {
                loadingFlag.value = false
                activity.findViewById<LoadingView>(R.id.loadingView).setLoaded()
            }
        }
    }

    // Sends the creation request and maps the HTTP response to an API result.
    private suspend fun requestChild(): ApiResponseBase {
        val oc = withBackgroundContext {
            val value3 = activity.selectedMemberName
            var value = activity.selectedMemberRole
            // A role of OTHER is sent as a free-text member name with no numeric role. Any other
            // role is sent as its parsed number with no name.
            val memberName = if (value === Relation.OTHER) value3 else null
            if (value === Relation.OTHER) {
                value = null
            }
            val value2 = value?.value
            val parseInt = if (value == null || value2 == null) null else Integer.parseInt(value2)
            // The server takes seconds, so the milliseconds are truncated: 1500000000999 becomes
            // 1500000000.
            ChildApi.createChild(ChildCreation(childName, Integer.parseInt(gender.value), birthdayMillis / 1000, parseInt, memberName, null))
        }
        val head = oc.head
        val code = head.code
        val payload = oc.payload
        if (code !in 200 until 300) {
            val message = oc.errorBody?.string()
            val json = message ?: ""
            // A non-2xx error body is read as a Payload with NullData. If the body is missing or
            // yields no payload, the HTTP status message is used instead.
            val payload2 = moshiJson.fromJson(json, Types.newParameterizedType(Payload::class.java, NullData::class.java), false) as Payload<*>?
                    ?: return ApiResult2.ApiNoPayload(oc.head.message, oc)
            if (payload2.code == "unauthorized") {
                return ApiResult2.ApiNotOk(payload2.code, payload2.message, payload2, oc)
            }
            return ApiResult2.ApiNotOk(payload2.code, payload2.message, payload2, oc)
        }
        // A 204 or 205 status counts as having no payload even if one was parsed.
        if (payload != null && code != 204 && code != 205) {
            return OkResponse("ok", head.message, payload, oc)
        }
        return ApiResult2.ApiNoPayload(head.message, oc)
    }

}
