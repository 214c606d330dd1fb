/*
 * Saves the template chosen in EditTimePosterActivity for its poster. The request holds the
 * poster's id and media list plus the activity's template id, and it is sent on the IO context.
 * The response and any network or JSON exceptions are mapped to a result in the same way as other
 * API calls. A NotOK result shows a toast. A successful Payload result sends the updated poster
 * back as JSON in the activity result, marks the activity unedited and finishes it.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.netease.boo.model.server.timeposter.TimePoster
import com.netease.boo.network.requestBody.ModifyTimePosterReq
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.EditTimePosterActivity
import com.squareup.moshi.Types
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import java.io.IOException
import okio.Buffer

class SavePosterTemplateLambda(private val activity: EditTimePosterActivity) {

    public suspend fun run() {
        val oc = activity.let { a ->
            try {
                // The request is built inside the IO block, so the activity's poster and template
                // are read at send time.
                withIoContext {
                    a.poster.let { tp ->
                        tp.id to tp.mediaInfoList
                    }.let { (id, mil) ->
                        ModifyTimePosterReq(id, mil, a.template.id)
                    }.let {
                        TimeApiService.modifyTimePoster(it)
                    }
                }.let { rar ->
                    with(rar) {
                        // For non-2xx responses, the error body is parsed as Payload<NullData>. If
                        // parsing fails, the result is NoPayload.
                        if (code() !in 200..299) {
                            // The error body is consumed once here. An absent body is replaced
                            // with an empty string before parsing.
                            val errorStr = rar.errorBody()?.string() ?: ""
                            rar.let {
                                MoshiJson.INSTANCE.fromJson<Payload<NullData>>(errorStr, Types.newParameterizedType(Payload::class.java, NullData::class.java), false)
                            }.let { p -> if (p == null) ApiResult.NoPayload(message(), rar) else ApiResult.NotOK(p.code, p.message, p, rar) }
                        } else {
                            // 204 and 205 responses are treated as having no payload, whatever
                            // body() holds.
                            if (rar.body() == null || code() == 204 || code() == 205) {
                                ApiResult.NoPayload(message(), rar)
                            } else {
                                SuccessResult("ok", message(), rar.body()!!, rar)
                            }
                        }
                    }
                }
            } catch (e: JsonEncodingException) {
                // JsonEncodingException is a subclass of IOException, so it must be caught first.
                ExceptionFactory.createError<Payload<NullData>>(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
            } catch (e: IOException) {
                ExceptionFactory.createError<Payload<NullData>>(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
            } catch (e: JsonDataException) {
                ErrorResultFactory.newErrorResult<Payload<NullData>>(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
            }
        }
        when(oc){
            is ApiResult -> {
                // Only NotOK shows a toast here. NoPayload and other error results stay
                // silent.
                if (oc is ApiResult.NotOK) {
                    // The "unauthorized" code is replaced with a fixed login-expired message.
                    // Every other code shows the server's own message.
                    val m = when(oc.code){
                        "unauthorized" -> "登录已过期，请重新登录"
                        else -> oc.message
                    }
                    withMainContext {
                        ViewUtils.showToast(activity, m)
                    }
                }
            }
            else -> {}
        }


        // Error results cast to null here and match nothing. A success whose data is not a Payload
        // also does nothing, so the activity stays open.
        when ((oc as? SuccessResult)?.data) {
            is Payload<*> -> {
                activity.let {
                    it.poster.let { tp ->
                        tp.copy(tp.id, tp.cursor, tp.childIds, tp.mediaInfoList, tp.desc, tp.type, tp.title, it.template.id, tp.extraInfo)
                    }
                }.let { poster ->
                    val intent = android.content.Intent().apply {
                        // The poster is written as JSON into an okio Buffer, and readUtf8 drains
                        // that buffer into the string stored under "time_poster".
                        putExtra("time_poster", Buffer().let {
                            MoshiJson.INSTANCE.toJson(poster, TimePoster::class.java, it, null)
                            it.readUtf8()
                        })
                    }
                    activity.edited = false
                    ViewUtils.showToast(activity, "海报修改成功")
                    // The result and its extra are set before finish, so the calling screen
                    // receives the updated poster.
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
            }
        }
    }
}
