/*
 * Fetches the members of several children on the IO dispatcher, turns the HTTP response or any
 * caught network or JSON exception into a result value, and then either stops or fills the
 * activity's membersByKey cache. A non-2xx status becomes a NotOK result when its error body
 * parses as a Payload, and NoPayload otherwise. Only NotOK produces a toast, which is shown on the
 * main thread. On success, each child's confirmed members are converted and stored under that
 * child's id.
 */
package unnamed

import com.netease.boo.model.server.MultiChildMembersRespData
import com.netease.boo.ui.upload.UploadSelectChildActivity
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

// Loads the confirmed members of the given children and caches them on the activity
suspend fun UploadSelectChildActivity.loadChildMembers(childIds: List<String>) {
    // Any IOException or Moshi JSON exception thrown inside this block becomes an error result
    // instead of reaching the caller.
    val loadResult = try {
        val resp = withIoContext { MemberApi.getMembersByChildIds(childIds, true) }
        val responseBody = resp.body()
        val responseCode = resp.code()
        when {
            responseCode !in 200..299 -> {
                val error = resp.errorBody()?.string() ?: ""
                val errorType = Types.newParameterizedType(
                    Payload::class.java,
                    NullData::class.java
                )
                val errorPayload = MoshiJson.INSTANCE.fromJson<Payload<NullData>?>(error, errorType, false)
                when {
                    errorPayload == null -> ApiResult.NoPayload(resp.message(), resp)
                    errorPayload.code == "unauthorized" -> ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
                    else -> ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
                }
            }
            // Codes 204 and 205 carry no content, so they count as having no payload even when a
            // body object exists.
            responseBody == null || responseCode == 204 || responseCode == 205 -> ApiResult.NoPayload(resp.message(), resp)
            else -> SuccessResult("ok", resp.message(), responseBody, resp)
        }
    } catch (e: JsonEncodingException) {
        ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: IOException) {
        ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: JsonDataException) {
        ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
    }
    val result = when (loadResult) {
        is ApiResult -> {
            if (loadResult is ApiResult.NotOK) {
                // The unauthorized code shows a fixed localized prompt to log in again, and any
                // other code shows the server's own message.
                val message = when (loadResult.code) {
                    "unauthorized" -> "登录已过期，请重新登录"
                    else -> loadResult.message
                }
                withMainContext {
                    ViewUtils.showToast(this@loadChildMembers, message)
                }
            }
            // Every ApiResult, including NotOK after its toast, yields null, so the elvis below
            // returns without touching the cache.
            null
        }
        is SuccessResult -> {
            loadResult.data as Payload<List<MultiChildMembersRespData>>
        }
        else -> throw NoWhenBranchMatchedException()
    } ?: return
    val memberList = result.data
    // A null or empty list leaves membersByKey unchanged. Otherwise each child's entry is
    // overwritten, and confirmed members whose toMember() gives null are dropped.
    if (memberList?.isNotEmpty() == true) {
        for (data in memberList) {
            val members = data.confirmedMembers.mapNotNull { confirmedMember ->
                confirmedMember.toMember()
            }
            membersByKey[data.childId] = members
        }
    }
}
