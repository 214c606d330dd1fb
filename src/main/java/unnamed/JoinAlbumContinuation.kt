package unnamed

import android.content.Intent
import com.netease.boo.model.Relation
import com.netease.boo.network.requestBody.JoinByChildIdReq
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.NullData
import com.netease.boo.ui.MainActivity
import com.netease.boo.ui.SplashActivity
import com.netease.boo.ui.joinAlbum.JoinAlbumActivity
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

/**
 * Joins the album for childId with joinCode. On success it registers the child locally and moves
 * on to the splash or main screen.
 */
private class JoinAlbumContinuation(
    private val childId: String,
    private val activity: JoinAlbumActivity,
    private val joinCode: String,
    private val relation: Relation
) {
        suspend fun invoke() {
            // JsonEncodingException extends IOException, so it must be caught before IOException.
            // Otherwise its own message would never be used.
            val result: ApiResponseBase<*> = try {
                val response = withIoContext {
                    MemberApi.service.joinByChildId(
                        JoinByChildIdReq(
                            childId,
                            joinCode,
                            relation.takeIf { it != Relation.OTHER }?.value,
                        ),
                    )
                }
                response.toResponse()
            } catch (encodingError: JsonEncodingException) {
                ApiErrorFactory.createError(
                    encodingError,
                    "Android Local: Network Error",
                    "网络错误，请稍候再试...",
                    encodingError,
                )
            } catch (e: IOException) {
                ExceptionFactory.createError(
                    e,
                    "Android Local: Network Error",
                    "网络错误，请稍候再试...",
                    e,
                )
            } catch (dataError: JsonDataException) {
                ErrorResultFactory.newErrorResult(
                    dataError,
                    "Android Local: Network Error",
                    "数据错误，请稍候再试...",
                    dataError,
                )
            }
            when (result) {
                is OkResponse<*> -> {
                    // If childPubIdInfo is null, no child is added, but navigation still happens.
                    val child = JoinAlbumActivity.childPubIdInfo?.toChild(childId)
                    if (child != null) {
                        ChildrenRepository.addChild(child)
                    }
                    // The new-user flag is cleared before leaving, so later launches take the main
                    // screen path.
                    if (AppPreferences.isNewUser2()) {
                        AppPreferences.setNewUser(false)
                        val activity = activity
                        val intent = Intent(activity, SplashActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        activity.startActivity(intent)
                    } else {
                        MainActivity.Companion.launch(activity)
                    }
                }
                is ApiResult2<*> -> {
                    // Only ApiResult2 failures show a toast. Any other result is dropped silently.
                    ViewUtils.showToast(activity, result.message)
                }
                else -> {
                }
            }
        }

        /**
         * Maps non-2xx, 204, 205 and payload-less responses to ApiResult2 variants. Only a 2xx
         * response with a payload becomes OkResponse.
         */
        private suspend fun ApiResult<*>.toResponse(): ApiResponseBase<*> {
            val response = this
            val head = response.head
            val statusCode = head.code
            val payload = response.payload
            if (statusCode !in 200..299) {
                val error = response.errorBody?.string().orEmpty()
                val type = Types.newParameterizedType(
                    Payload::class.java,
                    NullData::class.java,
                )
                val errorPayload = MoshiJson.fromJson(error, type, false) as Payload<*>?
                return if (errorPayload == null) ApiResult2.ApiNoPayload(head.message, response)
                else if (errorPayload.code == "unauthorized") ApiResult2.ApiNotOk(errorPayload.code, errorPayload.message, errorPayload, response)
                else ApiResult2.ApiNotOk(errorPayload.code, errorPayload.message, errorPayload, response)
            }
            return if (payload == null || statusCode == 204 || statusCode == 205) ApiResult2.ApiNoPayload(head.message, response)
            else OkResponse("ok", head.message, payload, response)
        }
    }
