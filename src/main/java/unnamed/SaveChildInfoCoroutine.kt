/*
 * Saves the edits made in EditChildInfoActivity. It builds an edited copy of the child and sends
 * the server a request that leaves out unchanged fields. It sorts the HTTP response like the other
 * API calls. On success it stores the server's version of the child and finishes the activity.
 * Failures leave the activity open, and only a NotOK result shows a toast.
 */
package unnamed

import com.netease.boo.model.Child
import com.netease.boo.model.server.ChildFromServer
import com.netease.boo.network.requestBody.UpdateChildReq
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.EditChildInfoActivity
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

suspend fun saveChildInfo(
    currentChild: Child,
    activity: EditChildInfoActivity
) {
    // Name, birthday and gender come from the activity, but the avatar is kept from currentChild.
    var editChild = currentChild.copy(
        name = activity.childName,
        birthMills = activity.originalBirthday,
        gender = activity.gender,
        avatar = currentChild.avatar
    )

    val rspB = try {
        val httpResponse = withDefaultContext {
            // The name is sent as null when it equals the current one. The birthday goes in
            // seconds, so 90,000 ms becomes 90. The gender value is parsed to Int, and a null
            // gender is sent as null.
            ChildApi.updateChild(
                editChild.id,
                UpdateChildReq(
                    // the avatar is only sent when it was changed and is not blank
                    if (!editChild.avatar.isNullOrBlank() && activity.avatarChanged) editChild.avatar else null,
                    editChild.name.run { if (this == currentChild.name) null else this },
                    editChild.birthMills / 1000,
                    editChild.gender?.value?.toInt()
                )
            )
        }
        val code = httpResponse.code()
        val body = httpResponse.body()
        // A non-2xx reply with an unparsable error body gives NoPayload. Otherwise it gives NotOK
        // with the server's code and message.
        if (code !in 200 until 300) {
            val errorJson = httpResponse.errorBody()?.string()
            val errorPayload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(
                errorJson ?: "",
                Types.newParameterizedType(Payload::class.java, NullData::class.java),
                false
            )
            if (errorPayload == null) {
                ApiResult.NoPayload(httpResponse.message(), httpResponse)
            } else if (errorPayload.code == "unauthorized") {
                ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, httpResponse)
            } else {
                ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, httpResponse)
            }
        } else if (body != null && code != 204 && code != 205) {
            // 204 and 205 are treated as having no body even when one is present.
            SuccessResult("ok", httpResponse.message(), body, httpResponse)
        } else {
            ApiResult.NoPayload(httpResponse.message(), httpResponse)
        }
    } catch (e: JsonEncodingException) {
        ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: IOException) {
        ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: JsonDataException) {
        ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
    }

    // Every result that is not an OkResponse gives null. Only NotOK shows a toast.
    val responseBody = when (rspB) {
        is SuccessResult -> rspB.data
        is ApiResult -> {
            if (rspB is ApiResult.NotOK) {
                // An "unauthorized" code is shown as a login-expired message.
                val message = if (rspB.code == "unauthorized") {
                    "登录已过期，请重新登录"
                } else {
                    rspB.message
                }
                withMainContext { ViewUtils.showToast(activity, message) }
            }
            null
        }
    }

    // Runs only for a success whose payload has data.
    responseBody?.data?.let {
        // The server's child takes memberCount from currentChild before conversion.
        val newEditChild = it.copy(memberCount = currentChild.memberCount).toChild()
        // If toChild gives null, the locally edited copy is stored instead.
        editChild = newEditChild ?: editChild
        ChildrenRepository.updateChild(editChild)
        activity.finish()
    }
}
