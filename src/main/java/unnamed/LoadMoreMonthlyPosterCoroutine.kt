/*
 * Loads older monthly posters after the last cached one, page by page from its cursor, until at
 * least LOAD_PAGE_SIZE posters are gathered or the server has no more, then appends them to
 * TimePosterRepository.monthlyPosters and passes them to callback. Each response is mapped to a
 * result, and anything but success calls callback with null and appends nothing, dropping pages
 * already gathered. pendingFlagB is set at the start and cleared on the early returns and after
 * the loop.
 */
package unnamed

import com.netease.boo.model.server.timeposter.TimePoster
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.TimePosterResp
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.util.ArrayList
import kotlinx.coroutines.coroutineScope
import kotlin.jvm.internal.Ref

class LoadMoreMonthlyPosterCoroutine(private val callback: ((newPosters: List<TimePoster>?) -> Unit)?) {

    companion object {

        private const val LOAD_PAGE_SIZE = 20
        private val LOAD_MOLD_LIST = listOf("monthly_9_square")

    }

    public suspend operator fun invoke() {
        TimePosterRepository.pendingFlagB = true

        val posterCursor = Ref.ObjectRef<String>()
        // With no cached poster, or a last poster without a cursor, there is no point to continue
        // from, so it returns without calling callback.
        val lastPoster = TimePosterRepository.monthlyPosters.lastOrNull() ?: run {
            TimePosterRepository.pendingFlagB = false
            return
        }
        val lastCursor = lastPoster.cursor ?: run {
            TimePosterRepository.pendingFlagB = false
            return
        }
        posterCursor.element = lastCursor
        val newPosters = ArrayList<TimePoster>()

        var fetchCount = 0
        while (true) {
            // map the HTTP response or its failure to an API state
            val state: CallResult<Payload<TimePosterResp>> = try {
                val response = withIoContext {
                    TimeApiService.getTimePosters(posterCursor.element, "EARLIEST", LOAD_PAGE_SIZE, LOAD_MOLD_LIST)
                }
                val code = response.code()
                val body = response.body()
                // For a non-2xx status the error body is parsed as Payload<NullData>; an
                // unparsable body gives NoPayload, otherwise NotOK carries the server's code and
                // message.
                if (code !in 200..299) {
                    val errorText = response.errorBody()?.string() ?: ""
                    val type: ParameterizedType = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                    val payload: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(errorText, type, false)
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
            } catch (e: JsonEncodingException) {
                // Encoding and I/O failures are built by createError, and data errors below by
                // newErrorResult.
                ExceptionFactory.createError(e, "Android Local: Network Error",
                        "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
            } catch (e: IOException) {
                ExceptionFactory.createError(e, "Android Local: Network Error",
                        "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
            } catch (e: JsonDataException) {
                ErrorResultFactory.newErrorResult(e, "Android Local: Network Error",
                        "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
            }

            if (state !is SuccessResult) {
                callback?.invoke(null)
                break
            }
            val timePosterResp = state.data.data
            // Counts across pages: 12 posters with a cursor is under 20, so another page is
            // fetched; 15 more make 27, and all 27 are stored.
            fetchCount += timePosterResp.timePosters.size
            timePosterResp.cursorToEarliest?.let { posterCursor.element = it }
            // Each page is ordered by cursor, highest first, before it is appended.
            newPosters.addAll(timePosterResp.timePosters.sortedWith(Comparator { timePoster, timePoster2 -> compareValues(timePoster2.cursor, timePoster.cursor) }))
            // An empty page or a missing cursor ends paging and delivers what was gathered, which
            // may be an empty list.
            if (timePosterResp.timePosters.isEmpty() || timePosterResp.cursorToEarliest == null) {
                TimePosterRepository.monthlyPosters.addAll(newPosters)
                callback?.invoke(newPosters)
                break
            }
            if (fetchCount < LOAD_PAGE_SIZE) {
                continue
            }
            TimePosterRepository.monthlyPosters.addAll(newPosters)
            callback?.invoke(newPosters)
            break
        }
        TimePosterRepository.pendingFlagB = false
    }
}
