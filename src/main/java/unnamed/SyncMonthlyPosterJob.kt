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
            // The arguments are swapped so posters sort by cursor in descending order, largest
            // first.
            return compareValues(o2.cursor, o1.cursor)
        }
    }

    suspend fun syncMonthlyPoster() {
        val api = TimeApiService
        val result: ApiResponse<Payload<TimePosterResp>> = try {
            val response = runCall {
                api.fetch("LATEST", "EARLIEST", 20, listOf("monthly_9_square"))
            }
            val raw = response.raw
            val code = raw.code
            val body = response.body
            // For a non-2xx code, the error body is parsed as Payload<NullData>. A null result
            // gives a Plain failure with the HTTP message. Otherwise the failure carries the
            // server's code and message.
            if (code !in 200..299) {
                val errorText = response.errorBody?.string()
                val type: ParameterizedType = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val payload = JsonHelper.fromJson(errorText ?: "", type, false) as Payload<*>?
                if (payload == null) {
                    FailResponse.Plain(response.raw.message, response)
                } else if (payload.code == "unauthorized") {
                    FailResponse.WithPayload(payload.code, payload.message, payload, response)
                } else {
                    FailResponse.WithPayload(payload.code, payload.message, payload, response)
                }
            } else if (body != null && code != 204 && code != 205) {
                OkResponse("ok", raw.message, body, response)
            } else {
                FailResponse.Plain(raw.message, response)
            }
        } catch (exception: JsonEncodingException) {
            encodingFailure(exception, "Android Local: Network Error", "网络错误，请稍候再试...", exception)
        } catch (exception: IOException) {
            ioFailure(exception, "Android Local: Network Error", "网络错误，请稍候再试...", exception)
        } catch (exception: JsonDataException) {
            dataFailure(exception, "Android Local: Network Error", "数据错误，请稍候再试...", exception)
        }

        if (result is OkResponse) {
            val posters = result.data.data
            // The cached list is replaced only on success. Any failure leaves the previous posters
            // in place.
            TimePosterRepository.posterList.clear()
            val sortedPosters = posters.timePosters.sortedWith(TimePosterComparator())
            TimePosterRepository.posterList += sortedPosters
            TimePosterRepository.pendingKeyB = posters.cursorToLatest

            // The badge count is set to 1 only when posters exist and the latest cursor differs
            // from the stored "time_monthly_poster" config value.
            if (posters.timePosters.isNotEmpty() &&
                posters.cursorToLatest != AppPreferences.getConfigOrDefault()?.get("time_monthly_poster")) {
                AppMsgNotificationRepository.monthlyPosterCount = 1
                AppMsgNotificationRepository.postBadgeCount(AppMsgNotificationRepository.currentBadgeCount())
            }
        }
    }
}
