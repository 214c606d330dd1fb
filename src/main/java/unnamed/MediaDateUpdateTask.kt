/*
 * Sends a new taken time for one media item to the server, turns the response into a result, and
 * updates the preview fragment from it. launch runs run in a given scope. The request runs on the
 * default context. 2xx replies become a success or no-payload result, other replies are parsed
 * from the error body, and exceptions become error results. ApiResult values show a toast, while
 * SuccessResult updates the cache and the date and age views.
 */
package unnamed

import android.widget.TextView
import android.widget.Toast
import com.netease.boo.network.requestBody.MediaInfoReq
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import com.netease.qin.R

class MediaDateUpdateTask(
    private val timestamp: Long,
    private val fragment: MediaInfoPreviewFragment,
    private val mediaId: String,
    private val birthTime: Long
) {
    /** MediaDateUpdater starts it in the preview's scope. */
    fun launch(scope: CoroutineScope): Job = scope.launchMain { run() }

    suspend fun run() {
        // Timestamp is local, have to convert to UTC
        val utcStamp = timestamp - TimeZone.getDefault().getOffset(timestamp)
        val result = try {
            val resp = withDefaultContext {
                // Both times are milliseconds, so multiplying by 1000 gives the microseconds the
                // request carries.
                MediaApi.updateMediaInfo(mediaId, MediaInfoReq(
                    mediaTakenTimeMicros = utcStamp * 1000L,
                    mediaLocalTakenTimeMicros = timestamp * 1000L))
            }
            val response = resp.raw()
            val payload = resp.body()
            when {
                response.code in 200 .. 299 -> when {
                    // 204 and 205 count as no payload even when a body was decoded.
                    payload != null && response.code != 204 && response.code != 205 ->
                        SuccessResult("ok", response.message, payload, resp)
                    else -> ApiResult.NoPayload(response.message, resp)
                }
                else -> {
                    // A missing error body is parsed as an empty string. A null parse falls to
                    // NoPayload below.
                    val p: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(
                        resp.errorBody()?.string() ?: "",
                        Types.newParameterizedType(Payload::class.java, NullData::class.java),
                        false)
                    when {
                        p == null -> ApiResult.NoPayload(response.message, resp)
                        p.code == "unauthorized" -> {
                            ApiResult.NotOK(p.code, p.message, p, resp)
                        }
                        else -> ApiResult.NotOK(p.code, p.message, p, resp)
                    }
                }
            }
        } catch (je: JsonEncodingException) {
            // JsonEncodingException is an IOException in Moshi, so it must be caught before the
            // IOException branch.
            ExceptionFactory.createError(je, "Android Local: Network Error", "网络错误，请稍候再试...", je)
        } catch (io: IOException) {
            ExceptionFactory.createError(io, "Android Local: Network Error", "网络错误，请稍候再试...", io)
        } catch (je: JsonDataException) {
            // JsonDataException is unchecked and is the only case given the data-error message.
            ErrorResultFactory.newErrorResult(je, "Android Local: Network Error", "数据错误，请稍候再试...", je)
        }

        fragment.run {
            when (result) {
                is ApiResult<*> -> {
                    // The toast is posted on the main context.
                    withMainContext {
                        ViewUtils.showToast(fragment, result.message, Toast.LENGTH_LONG)
                    }
                }
                is SuccessResult<*> -> {
                    // The cached and shown media take the same UTC and local micros that were
                    // sent; null childIds fall back to the current child.
                    val photo = media.copy(timeTakenMicros = utcStamp * 1000L, timeTakenLocalMicros = timestamp * 1000L)
                    MediaCacheRepository.updateMedia(media.childIds ?: listOf(currentChild.id), photo)
                    media = photo
                    (getCachedView(R.id.dateInfoPanelTextView) as TextView).text = DateFormatter.format(timestamp, "yyyy/M/d")
                    (getCachedView(R.id.ageInfoPanelTextView) as TextView).text = DateFormatter.formatAge(timestamp, birthTime, true, true, currentChild.albumType)
                }
            }
        }
        // This runs for every result, and only when a user is stored.
        AppPreferences.user?.let {
            fragment.updateEditableInfo(it)
        }
    }
}
