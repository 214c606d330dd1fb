/*
 * Requests an invite for the child over the chosen channel, turns the HTTP response into a success
 * or error result, and then shares the returned content as the channel and content type require.
 * The loading view is restarted first, and setLoaded is called on each return path except the
 * image share, where the Glide target receives the share data instead. Implementing the suspend
 * function type lets an instance be passed directly as a coroutine block; invoke only forwards to
 * invokeSuspend.
 */
package unnamed

import com.bumptech.glide.Glide
import com.netease.boo.model.Child
import com.netease.boo.network.response.InviteByCodeResp
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.AlbumInviteCodeActivity
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.CoroutineScope

class InviteShareContinuation(
    private val activity: AlbumInviteCodeActivity,
    private val inviteShareType: InviteShareType,
    private val child: Child,
    private val inviteInfo: ShareChannel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
        activity.viewBinding.loadingView.restartLoading()
        val toastOnError = true
        val result: CallResult<Payload<InviteByCodeResp>> = try {
            val resp = withDefaultContext { MemberApi.service.inviteMemberByPubId(child.pubId, inviteInfo.value) }
            val code = resp.code()
            val body = resp.body()
            // A null error body is handed to the parser as an empty string, and a null parse
            // result becomes NoPayload carrying resp.message().
            if (code !in 200 until 300) {
                // Parse the error body to get the server's code and message
                val errorJson = resp.errorBody()?.string()
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val errorPayload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(errorJson ?: "", type, false)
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
            ExceptionFactory.createError(e, "Android Local: Network Error", "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
        } catch (e: IOException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
        } catch (e: JsonDataException) {
            ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
        }

        var payload: Payload<InviteByCodeResp>? = null
        when (result) {
            is ApiResult -> {
                // Only NotOK results show a toast. An "unauthorized" code replaces the server
                // message with a fixed string, while other codes show the server's own text,
                // posted through withMainContext.
                if (toastOnError && result is ApiResult.NotOK) {
                    val message = if (result.code == "unauthorized") "\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55" else result.message
                    withMainContext { ViewUtils.showToast(activity, message) }
                }
            }
            is SuccessResult -> {
                payload = result.data
            }
        }

        // A null payload or null data falls through to the final setLoaded.
        if (payload != null) {
            val rawInvite = payload.data
            if (rawInvite != null) {
                val data = rawInvite
                val channel = inviteShareType
                // The event is tracked before sharing, using the channel and the server's objType.
                AnalyticsEvent4(channel, data.objType).track()

                // COPY ignores objType and copies the content as it is.
                if (channel == InviteShareType.COPY) {
                    activity.copyToClipboard(data.content)
                    val hint = activity.getString(R.string.album_invite_code_copy_link_hint)
                    ViewUtils.showToast(activity, hint)
                    activity.viewBinding.loadingView.setLoaded()
                } else {
                    when (data.objType) {
                        "text" -> {
                            activity.shareText(data.content, channel)
                            activity.viewBinding.loadingView.setLoaded()
                        }

                        "webpage" -> {
                            // Webpage content needs a title, thumb and url; if any of them is
                            // null, this throws.
                            val subject = data.title!!
                            val text = data.content
                            val imageUrl = data.thumb!!
                            val url = data.url!!
                            when (channel) {
                                InviteShareType.WX_SESSION, InviteShareType.WX_TIMELINE -> {
                                    // The loading view is not marked loaded here;
                                    // ObjectArgRequestListener receives the url, subject, text,
                                    // channel and child to use when the bitmap arrives.
                                    Glide.with(activity).asBitmap().load(imageUrl)
                                        .into(ObjectArgRequestListener(activity, url, subject, text, channel, child))
                                }
                                else -> {
                                    // Other channels get a single text with the title, content and
                                    // url on separate lines.
                                    activity.shareText("$subject\n$text\n$url", channel)
                                    activity.viewBinding.loadingView.setLoaded()
                                }
                            }
                        }

                        else -> {
                            // Unknown objType values are shared as plain text, the same way as
                            // "text".
                            activity.shareText(data.content, channel)
                            activity.viewBinding.loadingView.setLoaded()
                        }
                    }
                }
                // Returning here keeps the trailing setLoaded from running a second time, or after
                // the Glide target has taken over.
                return
            }
        }
        activity.viewBinding.loadingView.setLoaded()
    }
}
