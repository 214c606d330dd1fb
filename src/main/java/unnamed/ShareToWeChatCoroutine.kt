/*
 * Invites a member over WeChat: it sends the invitation request, turns the HTTP outcome into a
 * result, and shares the returned page with a downloaded thumbnail. The loading view is started
 * first. Non-2xx responses are read from their error body and shown as a toast. A 2xx response
 * with a body yields the invitation data. That data drives a Glide bitmap load, and the share
 * happens only in the target's ready callback.
 */
package unnamed

import com.netease.qin.R

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.netease.boo.model.Relation
import com.netease.boo.network.requestBody.InvitationReq
import com.netease.boo.network.response.InvitationResp
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.InviteMemberActivity
import com.netease.boo.util.view.LoadingView
import com.squareup.moshi.Types
import java.io.IOException
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.CoroutineScope

/**
 * Because it is a suspend function of CoroutineScope, an instance can be passed straight to a
 * coroutine builder; invoke only delegates to run.
 */
class ShareToWeChatCoroutine(private val activity: InviteMemberActivity, private val userId: String, private val inviteSource: Relation, private val remark: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        activity.findViewById<LoadingView>(R.id.inviteMemberLoadingView).restartLoading()
        val result: CallResult<Payload<InvitationResp>> = try {
            val response = withDefaultContext {
                // The relation value is sent as an integer only when the relation isn't OTHER, and
                // the remark is sent only when it is OTHER, so just one of the two is non-null.
                MemberApi.inviteMember(userId, InvitationReq(inviteSource.takeIf { it != Relation.OTHER }?.value
                        ?.toInt(), remark.takeIf { inviteSource == Relation.OTHER }, ShareChannel.WECHAT))
            }
            val code = response.code()
            val body = response.body()
            // Any status outside 200..299, such as a redirect or a 404, is handled as an error.
            if (code !in 200 until 300) {
                // The error body is parsed as a payload without data
                val errorBody = response.errorBody()?.string()
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                // A missing error body is parsed as an empty string, and a null parse result falls
                // to NoPayload below.
                val errorPayload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(errorBody ?: "", type, false)
                if (errorPayload == null) {
                    ApiResult.NoPayload(response.message(), response)
                } else if (errorPayload.code == "unauthorized") {
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, response)
                } else {
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, response)
                }
            } else if (body != null && code != 204 && code != 205) {
                SuccessResult("ok", response.message(), body, response)
            } else {
                ApiResult.NoPayload(response.message(), response)
            }
        } catch (exception: com.squareup.moshi.JsonEncodingException) {
            ExceptionFactory.createError(exception, "Android Local: Network Error", "网络错误，请稍候再试...", exception)
        } catch (exception: IOException) {
            ExceptionFactory.createError(exception, "Android Local: Network Error", "网络错误，请稍候再试...", exception)
        } catch (exception: com.squareup.moshi.JsonDataException) {
            ErrorResultFactory.newErrorResult(exception, "Android Local: Network Error", "数据错误，请稍候再试...", exception)
        }
        // Every ApiResult2 gives no payload, but only NotOK shows a toast; "unauthorized" is
        // replaced by a prompt to log in again.
        val payload = when (result) {
            is ApiResult -> {
                if (result is ApiResult.NotOK) {
                    val message = if (result.code == "unauthorized") {
                        "登录已过期，请重新登录"
                    } else {
                        result.message
                    }
                    // The toast is raised on the main context because this coroutine may be
                    // running elsewhere.
                    withMainContext { ShowToastContinuation(message, null).invokeSuspend(Unit) }
                }
                null
            }
            is SuccessResult -> result.data
        }
        // The loading view is cleared on every path: when the icon is ready, when its load fails
        // or is cleared, or here when there is no data to share.
        payload?.data?.let { resp ->
            Glide.with(activity).asBitmap().load(resp.thumb).into(object : CustomTarget<Bitmap>() {
                // A cleared load is treated like a failed one: the loading view stops and a retry
                // toast is shown.
                override fun onLoadCleared(placeholder: Drawable?) {
                    activity.findViewById<LoadingView>(R.id.inviteMemberLoadingView).setLoaded()
                    ViewUtils.showToast(activity, "网络似乎有些小情绪，请稍后重试")
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    activity.findViewById<LoadingView>(R.id.inviteMemberLoadingView).setLoaded()
                    val item = resp
                    val url = item.url
                    val title = item.title
                    val content = item.content
                    // A null or blank share URL ends with a failure toast and no share attempt.
                    if (url.isNullOrBlank()) {
                        ViewUtils.showToast(activity, "分享到微信失败了，请稍后重试")
                    } else {
                        // A missing title is sent as an empty string, and a false return from the
                        // share helper is reported with the same failure toast.
                        if (!ShareHelper.shareWebpage(activity, url, title ?: "", content, resource, InviteShareType.WX_SESSION)) {
                            ViewUtils.showToast(activity, "分享到微信失败了，请稍后重试")
                        }
                    }
                }

                // Nothing to do here, because the loading view has been running since the start of
                // run.
                override fun onLoadStarted(placeholder: Drawable?) {
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    activity.findViewById<LoadingView>(R.id.inviteMemberLoadingView).setLoaded()
                    ViewUtils.showToast(activity, "网络似乎有些小情绪，请稍后重试")
                }
            })
        } ?: run {
            activity.findViewById<LoadingView>(R.id.inviteMemberLoadingView).setLoaded()
        }
    }
}
