/*
 * Looks up an album by the public id the user entered, then either opens the join screen or shows
 * a toast. The network call and the sorting of its result into SuccessResult, NotOK, NoPayload or
 * a factory error follow the same steps as the batch tag request. On success the current user is
 * checked against the album's members: an existing member gets a toast from a string resource, and
 * anyone else has the album info stored on JoinAlbumActivity before that activity is launched.
 * Every path ends by resetting the confirm button and making the id field focusable again.
 */
package unnamed

import android.widget.Toast
import android.content.Intent
import com.netease.boo.network.response.ChildPubIdInfoRespData
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.joinAlbum.EnterAlbumIDActivity
import com.netease.boo.ui.joinAlbum.JoinAlbumActivity
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException
import java.lang.reflect.ParameterizedType

suspend fun EnterAlbumIDActivity.findAlbumByID(userPubId: String) {
    val rsp = try {
        val resp = withDefaultContext {
            // The id is passed exactly as received, with no trimming or validation here.
            ChildApi.getChildPubIdInfo(userPubId)
        }
        val code = resp.code()
        val body = resp.body()
        if (code !in 200..299) {
            // Read the server's code and message from the error body
            val type: ParameterizedType = Types.newParameterizedType(Payload::class.java, NullData::class.java)
            // The explicit Payload<NullData> type is needed because the generic fromJson cannot
            // infer it from the reflective type alone.
            val errorPayload: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(resp.errorBody()?.string() ?: "", type, false)
            when {
                errorPayload == null -> ApiResult.NoPayload(resp.message(), resp)
                errorPayload.code == "unauthorized" ->
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
                else -> ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
            }
        } else if (body != null && code != 204 && code != 205) {
            SuccessResult("ok", resp.message(), body, resp)
        } else {
            ApiResult.NoPayload(resp.message(), resp)
        }
    } catch (error: JsonEncodingException) {
        ExceptionFactory.createError(
            error, "Android Local: Network Error",
            "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", error
        )
    } catch (error: IOException) {
        ExceptionFactory.createError(
            error, "Android Local: Network Error",
            "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", error
        )
    } catch (error: JsonDataException) {
        ErrorResultFactory.newErrorResult(
            error, "Android Local: Network Error",
            "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", error
        )
    }

    if (rsp is SuccessResult) {
        // Either the payload's data or its childPubIdInfo can be null, and both cases show the
        // success message as a toast instead of navigating.
        val data = rsp.data.data?.childPubIdInfo
        if (data == null) {
            ViewUtils.showToast(this, rsp.message, Toast.LENGTH_SHORT)
        } else {
            // If user2 is null, the comparison is against null, so only members whose id is null
            // would match.
            val isExist = data.members.any { it.id == AppPreferences.user2?.userId }
            if (isExist) {
                val errorMsg = getString(R.string.enter_album_id_pub_id_error_alreadyAssociated)
                ViewUtils.showToast(this, errorMsg, Toast.LENGTH_SHORT)
            } else {
                // The album info reaches JoinAlbumActivity through this field rather than the
                // Intent, so it must be set before the launch.
                JoinAlbumActivity.childPubIdInfo = data
                launchActivity(Intent(this, JoinAlbumActivity::class.java), null)
            }
        }
    } else if (rsp is ApiResult) {
        // NotOK covers HTTP, server and local exception results, and each shows its own
        // message.
        ViewUtils.showToast(this, rsp.message, Toast.LENGTH_SHORT)
    }
    // These steps follow every branch, including errors, so the button and the input are restored
    // whatever the lookup returned.
    binding.confirmButton.reset()
    binding.albumIDEditText.isFocusable = true
    binding.albumIDEditText.isFocusableInTouchMode = true
}
