/*
 * Shares a list of media to the destination named by an InviteShareType. A single image is
 * downloaded with Glide and passed straight to ShareHelper: as a bitmap for the two WX types, and
 * as a file for any other type. Any other list first goes through a token request that sends the
 * media ids, the child name, a sharer nickname and the chosen description. The response is mapped
 * into a result, error messages are shown as toasts, and the returned link or text is sent as a
 * webpage card, a chooser intent or a package-targeted intent. Callers learn the outcome only
 * through onDone and onFail.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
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
import com.netease.boo.model.MediaType
import com.netease.boo.model.User
import com.netease.boo.network.requestBody.MultiMediaShareReq
import com.netease.boo.network.response.MultiMediaShareResp
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException

object MediaShareHelper {

    /**
     * onDone runs once the token request settles, whatever its outcome, and runs again when a WX
     * thumbnail finishes loading. onFail runs only when a Glide load fails, so a failed token
     * request reaches callers only through onDone.
     */
    suspend fun onMediaShare(shareList: List<Media>,
                             shareType: InviteShareType,
                             child: Child,
                             user: User,
                             context: Context,
                             onDone: () -> Unit,
                             onFail: () -> Unit) {
        // Use the non-blank description shared by the most media
        var description = ""
        var maxCount = 0
        // Each media with a non-blank description counts how many list entries share it. Because
        // the comparison is strict, a tie keeps the description found first. For descriptions [a,
        // b, b], a scores 1, then b scores 2 and replaces it. If every description is blank, the
        // empty string stays.
        for (media in shareList) {
            val mediaDescription = media.description
            if (!mediaDescription.isNullOrBlank()) {
                val sameDescription = shareList.filter { it.description == mediaDescription }
                        .sortedByDescending { it.fileTimeMicros }
                if (maxCount < sameDescription.size) {
                    maxCount = sameDescription.size
                    description = mediaDescription
                }
            }
        }

        // A lone image skips the token request and shares the image itself. The share call and
        // onDone happen later, in the Glide callback.
        if (shareList.size == 1 && shareList[0].mediaType == MediaType.IMAGE) {
            when (shareType) {
                InviteShareType.WX_TIMELINE, InviteShareType.WX_SESSION -> {
                    // The two WX types receive a decoded Bitmap. Every other type falls through to
                    // the File branch below.
                    Glide.with(context).asBitmap().load(MediaUtil.resolveMediaUrl(shareList[0], 1920, "2"))
                            .into(object : CustomTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    ShareHelper.shareBitmap(context, resource, shareList[0].mimeType, shareType)
                                    onDone()
                                }

                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    onFail()
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {
                                }
                            })
                }
                else -> {
                    Glide.with(context).asFile().load(MediaUtil.resolveMediaUrl(shareList[0], 1920, "2"))
                            .into(object : CustomTarget<File>() {
                                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                                    ShareHelper.shareFileWithMime(context, resource, shareList[0].mimeType, shareType)
                                    onDone()
                                }

                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    onFail()
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {
                                }

                            })
                }
            }
            // Tracking is dispatched right after the load is queued, so it fires even if the load
            // later fails. The return keeps the link-based path from also running.
            TrackingEvent(shareType, shareList.size).dispatch()
            return
        }

        // A blank or null nickname falls back to the current child's memberName. The !! throws if
        // there is no current child.
        val shareNickName = user.nickname?.takeIf { !it.isBlank() } ?: ChildrenRepository.getCurrentChild()!!.memberName

        // The response is mapped into a result. A success with a body, and a status other than 204
        // or 205, becomes SuccessResult. A success without a body, or with either of those codes,
        // becomes NoPayload. A failure parses the error body as Payload<NullData>, treating a
        // missing body as an empty string, and becomes NoPayload when nothing parses, otherwise
        // NotOK carrying the payload code and message.
        val result = try {
            val resp = coroutineScope {
                MediaApi.fetchMultiMediaShareToken(MultiMediaShareReq(shareList.map { it.id }, child.name, shareNickName, description))
            }
            val code = resp.code()
            val responseBody = resp.body()
            if (resp.isSuccessful) {
                if (responseBody != null && code != 204 && code != 205) {
                    SuccessResult("ok", resp.message(), responseBody, resp)
                } else {
                    ApiResult.NoPayload(resp.message(), resp)
                }
            } else {
                val errorJson = resp.errorBody()?.string() ?: ""
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val errorPayload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(errorJson, type, false)
                if (errorPayload == null) {
                    ApiResult.NoPayload(resp.message(), resp)
                } else if (errorPayload.code == "unauthorized") {
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
                } else {
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
                }
            }
        } catch (e: JsonEncodingException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: IOException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: JsonDataException) {
            ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
        }

        // Only SuccessResult yields a body. A NotOK result toasts its message on the main context,
        // with a fixed message replacing it when the code is "unauthorized". NoPayload is dropped
        // silently.
        val body = when (result) {
            is ApiResult -> {
                if (result is ApiResult.NotOK) {
                    val message = if (result.code == "unauthorized") "登录已过期，请重新登录" else result.message
                    withMainContext { ViewUtils.showToast(context, message) }
                }
                null
            }
            is SuccessResult -> result.data
        }

        // With no data, no share is attempted and no tracking event is sent.
        val data = body?.data

        onDone()

        if (data != null) {
            if (data.successMediaIds.isNotEmpty()) {
                // The thumbnail comes from the first media whose id matches the first successful
                // id in the response.
                val shareMedia = shareList.filter { it.id == data.successMediaIds[0] }[0]
                val title = context.getString(R.string.multi_media_share_unborn_h5_title).format(child.name)
                // The subtitle falls back to a formatted string resource only when the chosen
                // description is empty.
                val subtitle = description.takeIf { it.isNotEmpty() }
                        ?: context.getString(R.string.multi_media_share_h5_content).format(child.name)

                when (shareType) {
                    InviteShareType.WX_TIMELINE, InviteShareType.WX_SESSION -> {
                        // The thumbnail is loaded at a much smaller size and center-cropped before
                        // it is passed to shareWebpage together with the returned url.
                        Glide.with(context).asBitmap().load(MediaUtil.resolveMediaUrl(shareMedia, 150, "3"))
                                .centerCrop()
                                .into(object : CustomTarget<Bitmap>() {
                                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                        onDone()
                                        ShareHelper.shareWebpage(context, data.url, title, subtitle, resource, shareType)
                                    }

                                    override fun onLoadFailed(errorDrawable: Drawable?) {
                                        onFail()
                                    }

                                    override fun onLoadCleared(placeholder: Drawable?) {
                                    }
                                })
                    }
                    // The link is sent as plain text through a chooser titled with the formatted
                    // title. FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is
                    // not an Activity.
                    InviteShareType.MORE -> {
                        val url = data.url
                        try {
                            val intent = Intent(Intent.ACTION_SEND)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .setType("text/plain")
                                    .putExtra(Intent.EXTRA_TEXT, url)

                            context.startActivity(Intent.createChooser(intent, title))
                        } catch (e1: ActivityNotFoundException) {
                            e1.printStackTrace()
                        }
                    }
                    InviteShareType.QQ -> {
                        // This branch sends data.content rather than data.url.
                        val text = data.content
                        try {
                            val intent = Intent(Intent.ACTION_SEND)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .setType("text/plain")
                                    .putExtra(Intent.EXTRA_TEXT, text)

                            val qqPackage = "com.tencent.mobileqq"
                            if (qqPackage.isNotBlank()) {
                                // Pinning the package sends the intent to a single app. If that
                                // app is not installed, startActivity throws
                                // ActivityNotFoundException, which is caught below.
                                intent.setPackage(qqPackage)
                            }

                            context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                    else -> {
                        // The stack trace is captured on the calling thread before the IO launch,
                        // so parseStackTrace sees this call chain and not the worker's.
                        if (Log.INFO >= Logger2.minLevel()) {
                            val stackTrace = Thread.currentThread().stackTrace
                            DispatcherProvider.INSTANCE.launchIo {
                                val (tag, caller) = Logger2.parseStackTrace(stackTrace)
                                Log.i(tag, "$caller: unsupported type: $shareType")
                            }
                        }
                    }
                }
            } else {
                // This toast is shown when the response carries data but no media id succeeded.
                Toast.makeText(context, "分享失败，请稍后重试", Toast.LENGTH_SHORT).show()
            }
            // The event records the full list size, even when only some of the media succeeded.
            TrackingEvent(shareType, shareList.size).dispatch()
        }
    }
}
