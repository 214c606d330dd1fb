/*
 * Uploads an avatar image picked in ChangeUserPickAvatarActivity, saves the uploaded key to the
 * user's profile, then joins a child by id and moves the user on. The activity supplies the image
 * bytes, upload config, view binding and the context for toasts and navigation. Both network calls
 * follow the same steps: run on the IO context, sort the HTTP response into SuccessResult or an
 * ApiResult variant, and turn Moshi or IO exceptions into error results. The join step runs even
 * when no avatar was picked or the upload returned null, and its result decides where the user
 * goes next.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import android.content.Intent
import com.netease.boo.network.requestBody.JoinByChildIdReq
import com.netease.boo.network.requestBody.UserInfoReq
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.MainActivity
import com.netease.boo.ui.SplashActivity
import com.netease.boo.ui.joinAlbum.ChangeUserPickAvatarActivity
import com.netease.boo.util.view.LoadingView
import com.netease.qin.R
import com.squareup.moshi.Types
import java.io.IOException
import android.widget.Toast

/**
 * Implements the suspend function type so an instance can be passed wherever a suspend
 * (CoroutineScope) -> Unit block is expected; invoke never reads the scope argument.
 */
class PickAvatarUploadJob(
    private val activity: ChangeUserPickAvatarActivity,
    private val childId: String,
    private val memberName: String,
    private val memberType: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // avatarKey is null when no bytes were picked or the upload returned null, and in both
        // cases the profile update below is skipped.
        val avatarKey = activity.avatarBytes?.let { bytes ->
            val keyResult = activity.uploadAvatar(bytes, activity.pubConfig, object : PlaybackController {
                override suspend fun seekTo(position: Long) = Unit
                override suspend fun isReady(): Boolean = activity.isDestroyed
            })
            // A failed upload hides the loading view and shows a long toast, but the join request
            // below is still sent.
            if (keyResult == null) {
                withMainContext {
                    activity.binding.loadingView.setLoaded()
                    ViewUtils.showToast(activity, "上传头像遇到了小问题，请稍后重试！", Toast.LENGTH_LONG)
                }
            }
            keyResult?.url
        }

        // A blank key is skipped the same way as a null one.
        if (!avatarKey.isNullOrBlank()) {
            val result = try {
                val response = withIoContext {
                    UserApi.queryUserInfo(UserInfoReq(avatarKey, null))
                }
                val code = response.code()
                val body = response.body()
                // For a status outside 200..299, a missing error body becomes an empty string
                // before parsing, and a payload that can't be read becomes NoPayload carrying the
                // HTTP status message.
                if (code !in 200..299) {
                    // Error responses carry a Payload without data in their body
                    val errorJson = response.errorBody()?.string() ?: ""
                    val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                    val payload: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(errorJson, type, false)
                    if (payload == null) {
                        ApiResult.NoPayload(response.message(), response)
                    } else if (payload.code == "unauthorized") {
                        ApiResult.NotOK(payload.code, payload.message, payload, response)
                    } else {
                        ApiResult.NotOK(payload.code, payload.message, payload, response)
                    }
                } else if (body != null && code != 204 && code != 205) {
                    SuccessResult("ok", response.message(), body, response)
                } else {
                    ApiResult.NoPayload(response.message(), response)
                }
            } catch (e: com.squareup.moshi.JsonEncodingException) {
                ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
            } catch (e: IOException) {
                ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
            } catch (e: com.squareup.moshi.JsonDataException) {
                ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
            }

            when (result) {
                is ApiResult -> withMainContext {
                    ViewUtils.showToast(activity, result.message, Toast.LENGTH_LONG)
                }
                is SuccessResult -> withMainContext {
                    ViewUtils.showToast(activity, activity.getString(R.string.pick_avatar_modify_success), Toast.LENGTH_SHORT)
                    AppPreferences.user = AppPreferences.user!!.copy(avatar = avatarKey)
                }
            }
        }

        // The whole join step runs on the main context, and only the request itself switches to
        // IO, so the view and navigation calls below run on the main context.
        withMainContext {
            val result = try {
                val response = withIoContext {
                    MemberApi.joinByChildId(
                        JoinByChildIdReq(childId, memberName, memberType?.takeIf { it.isNotEmpty() })
                    )
                }
                val code = response.code()
                val body = response.body()
                if (code !in 200..299) {
                    // Error responses carry a Payload without data in their body
                    val errorJson = response.errorBody()?.string() ?: ""
                    val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                    val payload: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(errorJson, type, false)
                    if (payload == null) {
                        ApiResult.NoPayload(response.message(), response)
                    } else if (payload.code == "unauthorized") {
                        ApiResult.NotOK(payload.code, payload.message, payload, response)
                    } else {
                        ApiResult.NotOK(payload.code, payload.message, payload, response)
                    }
                } else if (body != null && code != 204 && code != 205) {
                    SuccessResult("ok", response.message(), body, response)
                } else {
                    ApiResult.NoPayload(response.message(), response)
                }
            } catch (e: com.squareup.moshi.JsonEncodingException) {
                ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
            } catch (e: IOException) {
                ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
            } catch (e: com.squareup.moshi.JsonDataException) {
                ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
            }
            // The loading view is hidden before the result is checked, so it is cleared whatever
            // the result is.
            activity.binding.loadingView.setLoaded()
            if (result is SuccessResult) {
                // The cached info is added as a child only when the cache is set and toChild
                // returns non-null.
                ChangeUserPickAvatarActivity.cachedPubIdInfo?.toChild(childId)?.let { ChildrenRepository.addChild(it) }
                // The new-user flag is cleared before SplashActivity starts with
                // FLAG_ACTIVITY_CLEAR_TOP, and every other user goes to MainActivity.
                if (AppPreferences.isNewUser) {
                    AppPreferences.setNewUser(false)
                    activity.startActivity(Intent(activity, SplashActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) })
                } else {
                    MainActivity.launch(activity)
                }
            } else if (result is ApiResult) {
                ViewUtils.showToast(activity, result.message, Toast.LENGTH_SHORT)
            }
        }
    }
}
