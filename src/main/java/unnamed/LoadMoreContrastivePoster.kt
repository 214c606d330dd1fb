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
 * Pages backwards from the first cached poster's cursor, appends the gathered posters to the cache
 * and reports them through onResult, or reports null on any failed request.
 */
class LoadMoreContrastivePoster(private val onResult: ((List<TimePoster>?) -> Unit)?) {
    suspend operator fun invoke() {
        val limit = 20
        // Raised before any request and lowered only after the paging loop ends.
        TimePosterRepository.pendingFlagC = true
        // With no cached poster or no cursor there is nothing to page from, so onResult is not
        // called.
        val firstPoster = CollectionUtils.firstOrNull(TimePosterRepository.getCachedPosterMedia) ?: return
        val cursor = firstPoster.cursor ?: return
        var nextCursor: String = cursor

        val contrasts = mutableListOf<TimePoster>()
        var loadedCount = 0
        while (true) {
            val result: ApiResult<Payload<*>> = try {
                val resp = runScoped {
                    TimeApiService.getTimePosters(nextCursor, "EARLIEST", limit, AppPreferences.androidConfig.data.version2)
                }
                val raw = resp.raw
                val code = raw.code
                val body = resp.body as Payload<*>?
                if (code !in 200..299) {
                    // the error body is parsed as a payload without data
                    val errorText = resp.errorBody?.readText()
                    val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                    val payload = JsonConverter.fromJson(errorText ?: "", type, false) as Payload<*>?
                    if (payload == null) {
                        ErrorResult.HttpError(resp.raw.message, resp)
                    } else if (payload.code == "unauthorized") {
                        ErrorResult.ServerError(payload.code, payload.message, payload, resp)
                    } else {
                        ErrorResult.ServerError(payload.code, payload.message, payload, resp)
                    }
                } else if (body != null && code != 204 && code != 205) {
                    SuccessResult("ok", raw.message, body, resp)
                } else {
                    ErrorResult.HttpError(raw.message, resp)
                }
            } catch (e: JsonEncodingException) {
                NetworkErrorFactory.create(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
            } catch (e: IOException) {
                IoErrorFactory.create(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
            } catch (e: JsonDataException) {
                JsonErrorFactory.create(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
            }
            when (result) {
                is SuccessResult -> {
                    val posters = result.data.data as TimePosterResp
                    loadedCount += posters.timePosters.size
                    if (posters.cursorToEarliest != null) {
                        nextCursor = posters.cursorToEarliest!!
                    }
                    // An empty page or a missing earlier cursor ends paging with the posters
                    // gathered so far.
                    if (posters.timePosters.isEmpty() || posters.cursorToEarliest == null) {
                        (TimePosterRepository.getCachedPosterMedia as ArrayList<TimePoster>).addAll(contrasts)
                        onResult?.invoke(contrasts)
                        break
                    }
                    // Each page is sorted by cursor in descending order before it is appended.
                    contrasts.addAll(CollectionUtils.sortedWith(posters.timePosters, Comparator<TimePoster> { a, b -> CompareUtils.compareValues(b.cursor, a.cursor) }))
                    // Requests continue until at least `limit` posters are counted. For example,
                    // pages of 8 and then 15 posters give 23, so paging stops after the second
                    // page.
                    if (loadedCount < limit) continue
                    (TimePosterRepository.getCachedPosterMedia as ArrayList<TimePoster>).addAll(contrasts)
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
        TimePosterRepository.pendingFlagC = false
    }
}
