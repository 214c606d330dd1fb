/*
 * Sends a join-by-child-id request on an IO context and turns the Retrofit response into a
 * CallResult. Moshi and IO exceptions are turned into error results instead of being thrown. A
 * success registers the child in ChildrenRepository when JoinAlbumActivity holds its info, then
 * routes new users to the splash screen and others to the main screen. An ApiResult failure shows
 * its message as a short toast.
 */
package unnamed

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response
import android.content.Intent
import com.netease.boo.model.Relation
import com.netease.boo.network.requestBody.JoinByChildIdReq
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.JoinChildRespData
import com.netease.boo.ui.MainActivity
import com.netease.boo.ui.SplashActivity
import com.netease.boo.ui.joinAlbum.JoinAlbumActivity
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

/**
 * Joins the album for childId with the member name given. On success it registers the child locally and moves
 * on to the splash or main screen.
 */
class JoinAlbumContinuation(
    private val childId: String,
    private val activity: JoinAlbumActivity,
    private val memberName: String,
    private val relation: Relation
) : suspend (CoroutineScope) -> Unit {
        /**
         * The try block is an expression, so every exception path still gives a CallResult, and
         * the when below handles every outcome in one place.
         */
        override suspend fun invoke(scope: CoroutineScope) {
            val result: CallResult<Payload<JoinChildRespData>> = try {
                val response = withIoContext {
                    // Relation.OTHER is sent as null. Any other relation sends its value.
                    MemberApi.service.joinByChildId(
                        JoinByChildIdReq(
                            childId,
                            memberName,
                            relation.takeIf { it != Relation.OTHER }?.value,
                        ),
                    )
                }
                response.toResponse()
            } catch (encodingError: JsonEncodingException) {
                // Moshi's JsonEncodingException is a subclass of IOException, so it has to be
                // caught before IOException to reach this branch. Both branches build the same
                // network error.
                ExceptionFactory.createError(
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
                // JsonDataException is unchecked and uses a different factory with a data-error
                // message, but the same diagnostic text.
                ErrorResultFactory.newErrorResult(
                    dataError,
                    "Android Local: Network Error",
                    "数据错误，请稍候再试...",
                    dataError,
                )
            }
            when (result) {
                is SuccessResult<*> -> {
                    // If childPubIdInfo is null, no child is added, but navigation below still
                    // runs.
                    val child = JoinAlbumActivity.childPubIdInfo?.toChild(childId)
                    if (child != null) {
                        ChildrenRepository.addChild(child)
                    }
                    // The new-user flag is cleared before the splash screen starts, so the next
                    // check of isNewUser2 returns false.
                    if (AppPreferences.isNewUser2()) {
                        AppPreferences.setNewUser(false)
                        val activity = activity
                        val intent = Intent(activity, SplashActivity::class.java)
                        // With FLAG_ACTIVITY_CLEAR_TOP, an existing SplashActivity in the task is
                        // brought forward and the activities above it are cleared.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        activity.startActivity(intent)
                    } else {
                        MainActivity.launch(activity)
                    }
                }
                is ApiResult<*> -> {
                    // Only ApiResult failures show a toast. Any other result is dropped silently.
                    ViewUtils.showToast(activity, result.message, Toast.LENGTH_SHORT)
                }
                else -> {
                }
            }
        }

        /**
         * Maps non-2xx, 204, 205 and payload-less responses to ApiResult variants. Only a 2xx
         * response with a payload becomes SuccessResult.
         */
        private fun <T> Response<T>.toResponse(): CallResult<T> {
            val response = this
            val statusCode = response.code()
            val payload = response.body()
            // Any status outside 200..299 takes this path, for example 401 or 500. The body is
            // ignored here.
            if (statusCode !in 200..299) {
                // A missing error body becomes empty text before parsing.
                val error = response.errorBody()?.string().orEmpty()
                val type = Types.newParameterizedType(
                    Payload::class.java,
                    NullData::class.java,
                )
                val errorPayload: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(error, type, false)
                // A payload that does not parse gives NoPayload. Any parsed payload,
                // "unauthorized" included, gives NotOK with the server's code and message.
                return if (errorPayload == null) ApiResult.NoPayload(response.message(), response)
                else if (errorPayload.code == "unauthorized") ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, response)
                else ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, response)
            }
            // For example, 200 with a body gives SuccessResult, while 204 gives NoPayload even if
            // a body was decoded.
            return if (payload == null || statusCode == 204 || statusCode == 205) ApiResult.NoPayload(response.message(), response)
            else SuccessResult("ok", response.message(), payload, response)
        }
    }
