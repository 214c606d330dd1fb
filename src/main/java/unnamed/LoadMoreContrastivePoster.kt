/*
 * Pulls earlier time posters page by page until at least 20 have come in or the server has no
 * more, then adds them to TimePosterRepository's contrastive list. Each response becomes a
 * SuccessResult, an ApiResult or an error result, judged by status code, body and any caught
 * exception. Only a SuccessResult keeps the loop going. TimePosterRepository.pendingFlagC is
 * shared state that stays true while the pull runs.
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

/**
 * Pages backwards from the last (oldest) cached poster's cursor, appends the gathered posters to the cache
 * and reports them through onResult, or reports null on any failed request.
 */
class LoadMoreContrastivePoster(private val onResult: ((List<TimePoster>?) -> Unit)?) {
    suspend operator fun invoke() {
        // Page size asked of the server, and also the total that ends paging.
        val limit = 20
        // Raised before any request and lowered once paging ends or has nothing to page from.
        TimePosterRepository.pendingFlagC = true
        val firstPoster = TimePosterRepository.contrastivePosters.lastOrNull() ?: run {
            TimePosterRepository.pendingFlagC = false
            return
        }
        val cursor = firstPoster.cursor ?: run {
            TimePosterRepository.pendingFlagC = false
            return
        }
        var nextCursor: String = cursor

        val contrasts = mutableListOf<TimePoster>()
        var loadedCount = 0
        while (true) {
            val result: CallResult<Payload<TimePosterResp>> = try {
                val resp = withIoContext {
                    TimeApiService.getTimePosters(nextCursor, "EARLIEST", limit, AppPreferences.getAndroidConfig2().timeConfig.pullTimePosterType)
                }
                val code = resp.code()
                val body = resp.body()
                // Non-2xx statuses carry an error payload; an error body that does not parse to a
                // payload becomes NoPayload.
                if (code !in 200..299) {
                    // the error body is parsed as a payload without data
                    val errorText = resp.errorBody()?.string()
                    val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                    val payload: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(errorText ?: "", type, false)
                    if (payload == null) {
                        ApiResult.NoPayload(resp.message(), resp)
                    } else if (payload.code == "unauthorized") {
                        ApiResult.NotOK(payload.code, payload.message, payload, resp)
                    } else {
                        ApiResult.NotOK(payload.code, payload.message, payload, resp)
                    }
                } else if (body != null && code != 204 && code != 205) {
                    // Only a 2xx response with a body, other than 204 or 205, succeeds.
                    SuccessResult("ok", resp.message(), body, resp)
                } else {
                    ApiResult.NoPayload(resp.message(), resp)
                }
            } catch (e: JsonEncodingException) {
                // Network and malformed-JSON failures become network errors, while JSON that
                // parses but does not fit the types becomes a data error.
                ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
            } catch (e: IOException) {
                ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
            } catch (e: JsonDataException) {
                ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
            }
            when (result) {
                is SuccessResult -> {
                    val posters = result.data.data
                    loadedCount += posters.timePosters.size
                    // Without a new cursor the previous one is kept, but paging stops just below
                    // in that case.
                    if (posters.cursorToEarliest != null) {
                        nextCursor = posters.cursorToEarliest!!
                    }
                    // Each page is sorted by cursor in descending order, with null cursors last,
                    // and appended after earlier pages.
                    contrasts.addAll(posters.timePosters.sortedWith(Comparator<TimePoster> { a, b -> compareValues(b.cursor, a.cursor) }))
                    if (posters.timePosters.isEmpty() || posters.cursorToEarliest == null) {
                        TimePosterRepository.contrastivePosters.addAll(contrasts)
                        onResult?.invoke(contrasts)
                        break
                    }
                    // Paging goes on until at least the limit is gathered; e.g. pages of 12 and 15
                    // posters give 27, and all 27 are committed together.
                    if (loadedCount < limit) continue
                    TimePosterRepository.contrastivePosters.addAll(contrasts)
                    onResult?.invoke(contrasts)
                    break
                }
                else -> {
                    // Posters gathered from earlier pages are neither cached nor reported on
                    // failure.
                    onResult?.invoke(null)
                    break
                }
            }
        }
        // Lowered after success and failure alike.
        TimePosterRepository.pendingFlagC = false
    }
}
