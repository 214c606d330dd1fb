package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.netease.boo.model.Child
import com.netease.boo.model.Media
import com.netease.boo.model.User
import com.netease.boo.network.requestBody.MultiMediaShareReq
import com.netease.boo.network.response.MultiMediaShareResp
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.MultiMediaShareActivity
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

/**
 * Fetches a share link for the selected medias and hands it to the chosen channel. Toasts from
 * inside the suspend body go through withMainContext.
 */
class ShareMediasSuspend(private val user: User,
                         private val activity: MultiMediaShareActivity,
                         private val medias: List<Media>,
                         private val child: Child,
                         private val customContent: MutableHolder<String>,
                         private val shareChannel: InviteShareType) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // Prefers the user's nickname. The !! throws if there is no nickname and no current filter
        // child.
        val childName = if (user.nickname.isNullOrBlank()) {
            ChildrenRepository.getCurrentChild()!!.memberName
        } else {
            user.nickname
        }
        // Request the share link and map the HTTP response to an ApiResult
        val response: CallResult<Payload<MultiMediaShareResp>> = try {
            val resp = withIoContext {
                MediaApi.fetchMultiMediaShareToken(
                    MultiMediaShareReq(
                        medias.map { it.id },
                        child.name,
                        childName,
                        customContent.value
                    )
                )
            }
            val code = resp.code()
            val body = resp.body()
            // For a non-2xx status the error body is parsed as Payload<NullData>. A missing or
            // unparseable body gives null and falls back to a plain Failure carrying the HTTP
            // message.
            if (code !in 200..299) {
                val errorJson = resp.errorBody()?.string()
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val payload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(errorJson ?: "", type, false)
                if (payload == null) {
                    ApiResult.NoPayload(resp.message(), resp)
                } else if (payload.code == "unauthorized") {
                    ApiResult.NotOK(payload.code, payload.message, payload, resp)
                } else {
                    ApiResult.NotOK(payload.code, payload.message, payload, resp)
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
        // Only ApiError shows a toast, with a fixed text for "unauthorized". Every other non-ok
        // result quietly becomes null.
        val mediaShareResp : MultiMediaShareResp? = when (response) {
            is SuccessResult -> {
                response.data.data
            }
            is ApiResult<*> -> {
                if (response is ApiResult.NotOK<*>) {
                    val popToast = when (response.code) {
                        "unauthorized" -> "登录已过期，请重新登录"
                        else -> response.message
                    }
                    withMainContext { ViewUtils.showToast(activity, popToast) }
                }
                null
            }
        }

        // These run on every outcome, before any branching, so a failed request still leaves the
        // buttons usable and the spinner gone.
        activity.setShareButtonsEnabled(true)
        activity.viewBinding.loadingView.setLoaded()
        if (mediaShareResp != null) {
            // The first id in successMediaIds picks the cover media. An empty list matches nothing
            // and ends in the failure toast.
            val media = medias.find {
                mediaShareResp.successMediaIds.isNotEmpty() && it.id == mediaShareResp.successMediaIds[0]
            }
            if (media != null) {
                val shareTitle = String.format(
                    activity.getString(R.string.multi_media_share_unborn_h5_title),
                    child.name)
                // Only an empty string falls back to the template. Whitespace-only custom text is
                // kept.
                val content = customContent.value.takeIf { it.isNotEmpty() } ?: String.format(activity.getString(R.string.multi_media_share_h5_content), child.name)
                when (shareChannel) {
                    InviteShareType.WX_SESSION, InviteShareType.WX_TIMELINE -> {
                        // A WeChat share needs a Bitmap thumbnail, so sharing waits for Glide. If
                        // the load fails, nothing is shared.
                        val target = object : CustomTarget<Bitmap>() {
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                activity.viewBinding.loadingView.setLoaded()
                                ViewUtils.showToast(activity, "网络似乎有些小情绪，请稍后重试")
                            }

                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                ShareHelper.shareWebpage(activity, mediaShareResp.url, shareTitle, content, resource, shareChannel)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {}
                        }
                        Glide.with(activity)
                            .asBitmap()
                            .load(MediaUtil.resolveMediaUrl(media, 150, "3"))
                            .centerCrop()
                            .into(target)
                    }
                    // QQ gets the server-provided text, and the intent is pinned to the QQ
                    // package. If QQ is not installed, the exception is only printed.
                    InviteShareType.QQ -> {
                        val content = mediaShareResp.content
                        try {
                            val sdk = Intent(Intent.ACTION_SEND).apply {
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                type = "text/plain"
                                putExtra(Intent.EXTRA_TEXT, content)
                                if (!"com.tencent.mobileqq".isBlank()) {
                                    val packageName: String? = "com.tencent.mobileqq"
                                    `package` = packageName
                                }
                            }
                            activity.startActivity(sdk)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                    InviteShareType.MORE -> {
                        val content = mediaShareResp.url
                        try {
                            val sdk = Intent(Intent.ACTION_SEND).apply {
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                type = "text/plain"
                                putExtra(Intent.EXTRA_TEXT, content)
                            }
                            // The system share sends only the URL, through a chooser titled with
                            // shareTitle.
                            activity.startActivity(Intent.createChooser(sdk, shareTitle))
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                    else -> {
                        if (Log.INFO >= Logger2.minLevel()) {
                            // The stack trace is captured on the calling thread before launching,
                            // so the parsed tag names this caller.
                            val stackTrace = Thread.currentThread().stackTrace
                            DispatcherProvider.INSTANCE.launchIo {
                                val (tag, prefix) = Logger2.parseStackTrace(stackTrace)
                                Log.i(tag, "$prefix: unsupported type: $shareChannel")
                            }
                        }
                    }
                }
            }
            else {
                Toast.makeText(activity, "分享失败，请稍后重试", Toast.LENGTH_SHORT).show()
            }
            // This fires whenever the response had data, even if no media matched or the share
            // intent failed.
            TrackingEvent(shareChannel, medias.size).dispatch()
        }
    }
}
