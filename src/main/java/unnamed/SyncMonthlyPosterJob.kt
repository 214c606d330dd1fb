/*
 * Loads up to 20 monthly nine-square time posters from the API and, on success, replaces the
 * repository's monthly poster list with them, sorted by descending cursor. The HTTP response is
 * turned into a result: SuccessResult for a 2xx with a body, NotOK when the error body parses as a
 * payload, and NoPayload otherwise. Network and JSON failures become error results instead of
 * being thrown. A time badge is posted when new posters arrive under a cursor that differs from
 * the saved one.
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

class SyncMonthlyPosterJob {

    class TimePosterComparator : Comparator<TimePoster> {
        override fun compare(o1: TimePoster, o2: TimePoster): Int {
            // Arguments are swapped to sort descending: cursors 3, 7, 5 come out as 7, 5, 3, and a
            // null cursor sorts after every non-null one.
            return compareValues(o2.cursor, o1.cursor)
        }
    }

    suspend fun syncMonthlyPoster() {
        val api = TimeApiService
        val result: CallResult<Payload<TimePosterResp>> = try {
            // The request runs on the IO context, so this suspend function can be called from the
            // main thread.
            val response = withIoContext {
                api.getTimePosters("LATEST", "EARLIEST", 20, listOf("monthly_9_square"))
            }
            val code = response.code()
            val body = response.body()
            // Non-2xx responses carry an error body that is parsed as a Payload with no data to
            // keep the server's code and message.
            if (code !in 200..299) {
                val errorText = response.errorBody()?.string()
                val type: ParameterizedType = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val payload: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(errorText ?: "", type, false)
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
        } catch (exception: JsonEncodingException) {
            ExceptionFactory.createError(exception, "Android Local: Network Error", "网络错误，请稍候再试...", exception)
        } catch (exception: IOException) {
            ExceptionFactory.createError(exception, "Android Local: Network Error", "网络错误，请稍候再试...", exception)
        } catch (exception: JsonDataException) {
            ErrorResultFactory.newErrorResult(exception, "Android Local: Network Error", "数据错误，请稍候再试...", exception)
        }

        if (result is SuccessResult) {
            val posters = result.data.data
            // Clearing before adding makes the list hold only the latest fetch, never merged
            // pages.
            TimePosterRepository.monthlyPosters.clear()
            val sortedPosters = posters.timePosters.sortedWith(TimePosterComparator())
            TimePosterRepository.monthlyPosters += sortedPosters
            TimePosterRepository.pendingKeyA = posters.cursorToLatest

            // With no saved cursor map or key, the comparison is against null, so any non-empty
            // result raises the badge.
            if (posters.timePosters.isNotEmpty() &&
                posters.cursorToLatest != AppPreferences.getNewTimeCursorMap2()?.get("time_monthly_poster")) {
                // The count is set to 1, not incremented, before the badge total is recomputed and
                // posted.
                AppMsgNotificationRepository.monthlyPosterCount = 1
                AppMsgNotificationRepository.postTimeBadge(AppMsgNotificationRepository.timeBadgeTotal())
            }
        }
    }
}
