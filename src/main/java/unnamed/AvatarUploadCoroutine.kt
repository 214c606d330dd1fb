/*
 * Uploads the picked avatar bytes, then saves the returned URL onto the activity's child through
 * the server and applies the updated child locally. run() goes through three steps in order:
 * upload, then an IO-context update request whose HTTP response is turned into a SuccessResult or
 * an ApiResult, then a main-context update of ChildrenRepository and activity.child. Each early
 * return, and the success path, clears loadingFlag and marks the loading view loaded on the main
 * context.
 */
package unnamed

import com.netease.qin.R

import com.netease.boo.model.server.ChildFromServer
import com.netease.boo.network.requestBody.UpdateChildReq
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.CreateAlbumPickAvatarActivity
import com.netease.boo.util.view.LoadingView
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException
import kotlin.jvm.internal.Ref
import android.widget.Toast

/**
 * loadingFlag is shared with the caller, and run sets its element to false when it stops, whether
 * it succeeds or fails.
 */
class AvatarUploadCoroutine(private val activity: CreateAlbumPickAvatarActivity, private val loadingFlag: Ref.BooleanRef) {

    suspend fun run() {
        // avatarUrl is null only when avatarBytes is null, because a failed upload leaves run()
        // from inside the elvis block instead of yielding null.
        val avatarUrl = activity.avatarBytes?.let {
            val publicBucketConfig = activity.publicBucketConfig
            (activity.uploadAvatar(it, publicBucketConfig, object : PlaybackController {
                override suspend fun isReady(): Boolean {
                    return activity.isDestroyed
                }

                override suspend fun seekTo(finishedBytes: Long) {
                }
            }) ?: run {
                withMainContext {
                    loadingFlag.element = false
                    activity.findViewById<LoadingView>(R.id.loadingView).setLoaded()
                    ViewUtils.showToast(activity, "上传头像遇到了小问题，请稍后重试！", Toast.LENGTH_LONG)
                }
                // Because let and run are inline, this returns from run() itself, not only from
                // the lambda.
                return
            }).url
        }

        if (avatarUrl == null) {
            withMainContext {
                activity.goToUploadGuide()
                activity.findViewById<LoadingView>(R.id.loadingView).setLoaded()
                loadingFlag.element = false
            }
            return
        }

        // Set the avatar to child
        val newChild = activity.child.copy(avatar = avatarUrl)
        val showErrorToast = true
        val childResponse = try {
            val resp = withIoContext {
                // Only a non-blank avatar is sent, and the name is sent only if it differs from
                // the current child's, so here it is null. Dividing birthMills by 1000 turns
                // milliseconds into seconds, so 1500000 becomes 1500.
                ChildApi.updateChild(newChild.id, UpdateChildReq(newChild.avatar?.takeIf { it.isNotBlank() }, newChild.name.takeIf { it != activity.child.name }, newChild.birthMills / 1000, newChild.gender?.value?.toInt()))
            }
            val code = resp.code()
            val body = resp.body()
            // Non-2xx codes parse the error body. A 2xx code gives success only with a body and a
            // code other than 204 or 205, so a 204 becomes NoPayload even if a body is present.
            if (code !in 200..299) {
                // Error responses carry a Payload without data in their body
                val errorBody = resp.errorBody()?.string()
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val errorPayload: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(errorBody ?: "", type, false)
                // When fromJson yields no payload, the result carries only the HTTP message.
                if (errorPayload == null) {
                    ApiResult.NoPayload(resp.message(), resp)
                } else if (errorPayload.code == "unauthorized") {
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
                } else {
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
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
        val newChild2 = when (childResponse) {
            is SuccessResult -> childResponse.data.data
            is ApiResult -> {
                if (showErrorToast && childResponse is ApiResult.NotOK) {
                    // An "unauthorized" code shows a fixed message instead of the server's text.
                    val message = if (childResponse.code == "unauthorized") "登录已过期，请重新登录" else childResponse.message
                    withMainContext { ViewUtils.showToast(activity, message) }
                }
                null
            }
        }

        // Any result other than SuccessResult reaches this point, including results built from
        // caught exceptions.
        if (newChild2 == null) {
            withMainContext {
                loadingFlag.element = false
                activity.findViewById<LoadingView>(R.id.loadingView).setLoaded()
                ViewUtils.showToast(activity, "设置头像遇到了小问题，请稍后重试！")
            }
            return
        }

        withMainContext {
            // Record child update
            val childFromServer = newChild2.copy(memberCount = activity.child.memberCount)

            // If toChild yields null, the locally built child with the new avatar is used instead.
            val childUpdate = childFromServer.toChild() ?: newChild

            ChildrenRepository.updateChild(childUpdate)

            val newChildInActivity = childUpdate

            activity.child = newChildInActivity

            activity.goToUploadGuide()

            activity.findViewById<LoadingView>(R.id.loadingView).setLoaded()
            loadingFlag.element = false
        }
    }
}
