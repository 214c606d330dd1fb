package unnamed

import android.content.Intent
import android.view.View
import com.netease.qin.R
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
import kotlinx.coroutines.CoroutineScope
import okio.Buffer
import kotlin.jvm.internal.Ref
import android.app.Activity

/**
 * Runs as a suspend lambda on a coroutine scope. It creates a child record on the server, then
 * either opens the avatar picker or resets the loading state on the given activity. All
 * constructor values are captured once and read when the coroutine runs.
 */
class ChildCreateCoroutine(private val gender: Gender, private val birthdayMillis: Long, private val activity: CreateAlbumActivity, private val childName: String, private val loadingFlag: Ref.BooleanRef, private val view: View) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored. All work happens in invokeSuspend.
     */
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    /**
     * Gets a result from requestChild and turns it into a payload or null. A non-null payload with
     * data opens the next screen. Anything else clears the loading state.
     */
    suspend fun invokeSuspend() {
        val apiResult = try {
            requestChild()
        } catch (e: JsonEncodingException) {
            // JsonEncodingException is an IOException subtype, so it has to be caught before the
            // IOException clause below.
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (exx: IOException) {
            ExceptionFactory.createError(exx, "Android Local: Network Error", "网络错误，请稍候再试...", exx)
        } catch (e: JsonDataException) {
            // JsonDataException is unchecked, so it needs its own clause. It produces a different
            // user-facing text than the two network clauses.
            ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
        }
        // Any ApiResult becomes a null payload. Only NotOK shows a toast, and a NoPayload result
        // fails silently.
        val payload: Payload<ChildCreationRespData>? = if (apiResult is ApiResult) {
            if (apiResult is ApiResult.NotOK) {
                // An unauthorized code replaces the server message with a fixed login-expired
                // text.
                val message = if (apiResult.code == "unauthorized") {
                    "登录已过期，请重新登录"
                } else {
                    apiResult.message
                }
                withMainContext { ShowToastContinuation(message, null).invokeSuspend(Unit) }
            }
            // A null here leads to the else branch at the end, which resets the loading view.
            null
        } else if (apiResult is SuccessResult) {
            apiResult.data
        } else {
            throw NoWhenBranchMatchedException()
        }
        val data = payload?.data
        if (data != null) {
            withMainContext {
                // The server sends seconds, so they are multiplied by 1000. For example,
                // 1600000000 becomes 1600000000000 ms. Unknown enum values fall back to MALE,
                // OTHER, BASIC and CHILD.
                val child = Child(id = data.childId, name = data.name, birthMills = data.birthdaySecond * 1000, gender = Gender.values().find { gender -> gender.value == data.gender } ?: Gender.MALE, status = ConfirmStatus.CONFIRMED, permissions = data.permissions?.toList() ?: emptyList(), avatar = data.avatar ?: "", inviterId = "0", memberType = Relation.values().find { relation -> relation.value == data.memberType.toString() }
                        ?: Relation.OTHER, memberName = data.memberName,
                        childType = MemberLevel.values().find { relation -> relation.value == data.childType }
                        ?: MemberLevel.BASIC, maxUploadedSize = data.childTypeConfig.maxUploadedSize, enableVipMedia = data.childTypeConfig.enableVipMedia, pubId = data.pubId, albumType = TargetKind.values().find { relation -> relation.value == data.albumType } ?: TargetKind.CHILD)
                // The child is stored locally before the next screen is launched.
                ChildrenRepository.addChild(child)
                activity.findViewById<LoadingView>(R.id.loadingView).setLoaded()
                ViewUtils.showToast(activity, "添加成功")
                AppPreferences.setNewUser(false)
                val launcher = ViewUtils.createActivityLauncher(view.context)
                // The child is serialized to JSON through an okio Buffer and passed as a string
                // extra, with request code 161.
                launcher.launchActivity(Intent(launcher.context, CreateAlbumPickAvatarActivity::class.java).putExtra("arg_new_child", Buffer().apply { MoshiJson.INSTANCE.toJson(child, Child::class.java, this, null) }.readUtf8()), 161)
                // RESULT_OK is set before finish so the caller receives it.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        } else {
            withMainContext {
                // Clears the shared flag that the caller passed in by reference.
                loadingFlag.element = false
                activity.findViewById<LoadingView>(R.id.loadingView).setLoaded()
            }
        }
    }

    // Sends the creation request and maps the HTTP response to an API result.
    private suspend fun requestChild(): CallResult<Payload<ChildCreationRespData>> {
        val oc = withIoContext {
            val value3 = activity.selectedMemberName
            var value = activity.selectedMemberRole
            // A member name is sent only for the OTHER role, and the role itself is then dropped.
            // For example, OTHER gives role null plus the selected name.
            val memberName = if (value === Relation.OTHER) value3 else null
            if (value === Relation.OTHER) {
                value = null
            }
            val value2 = value?.value
            val parseInt = if (value == null || value2 == null) null else Integer.parseInt(value2)
            // Milliseconds are truncated to seconds, so 1000999 becomes 1000.
            ChildApi.createChild(ChildCreation(childName, Integer.parseInt(gender.value), birthdayMillis / 1000, parseInt, memberName, null))
        }
        val code = oc.code()
        val payload = oc.body()
        // Any status outside 200–299 is treated as a failure, and its error body is parsed.
        if (code !in 200 until 300) {
            val message = oc.errorBody()?.string()
            val json = message ?: ""
            // If the error body cannot be read as a payload, the result is NoPayload with the HTTP
            // message.
            val payload2 = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(json, Types.newParameterizedType(Payload::class.java, NullData::class.java), false)
                    ?: return ApiResult.NoPayload(oc.message(), oc)
            if (payload2.code == "unauthorized") {
                return ApiResult.NotOK(payload2.code, payload2.message, payload2, oc)
            }
            return ApiResult.NotOK(payload2.code, payload2.message, payload2, oc)
        }
        // Statuses 204 and 205 carry no body, so they count as NoPayload even though they are 2xx
        // codes.
        if (payload != null && code != 204 && code != 205) {
            return SuccessResult("ok", oc.message(), payload, oc)
        }
        return ApiResult.NoPayload(oc.message(), oc)
    }

}
