package unnamed

import com.netease.boo.model.PromotionKind
import com.netease.boo.model.server.timeposter.TimePoster
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.TimePosterResp
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException
import java.util.ArrayList
import java.util.Comparator

private class SyncContrastivePosterContinuation {
        suspend fun invoke() {
            // With the feature off, nothing is fetched, and neither the cached posters nor the
            // badge change.
            if (!FunctionGate.isFunctionEnabled(PromotionKind.TIME_CONTRASTIVE_POSTER)) {
                return
            }
            // JsonEncodingException is a subclass of IOException, so it must be caught first.
            // JsonDataException is unchecked and needs its own catch. All three become non-OK
            // results, which the when below ignores.
            val result: ApiResponseBase<*> = try {
                val response = withIoContext {
                    TimeApiService.getTimePosters(
                        "LATEST",
                        "EARLIEST",
                        20,
                        AppPreferences.getAndroidConfig2().timeConfig.childIds,
                    )
                }
                response.toResponse()
            } catch (encodingError: JsonEncodingException) {
                ApiErrorFactory.createError(
                    encodingError,
                    "Android Local: Network Error",
                    "网络错误，请稍候再试...",
                    encodingError,
                )
            } catch (ioError: IOException) {
                ExceptionFactory.createError(
                    ioError,
                    "Android Local: Network Error",
                    "网络错误，请稍候再试...",
                    ioError,
                )
            } catch (dataError: JsonDataException) {
                ErrorResultFactory.newErrorResult(
                    dataError,
                    "Android Local: Network Error",
                    "数据错误，请稍候再试...",
                    dataError,
                )
            }
            when (result) {
                is OkResponse<*> -> {
                    val posterResp = (result.payload as Payload<*>).data as TimePosterResp
                    val posters = posterResp.timePosters
                    // The cached list is cleared and refilled in place, so anyone holding it sees
                    // the new contents. An empty response leaves it empty.
                    val target = TimePosterRepository.cachedPosterMedia as ArrayList
                    target.clear()
                    val sortedCopy = CollectionUtils.sortedCopy(posters, PosterTimeComparator())
                    target.addAll(sortedCopy)
                    val latestCursor = posterResp.cursorToLatest
                    // The latest cursor is stored even when no posters came back.
                    TimePosterRepository.pendingKeyB = latestCursor
                    if (posters.isNotEmpty()) {
                        val kindKey = "time_contrastive_poster"
                        val map = AppPreferences.getNewTimeCursorMap2()
                        // The badge is raised only when the newest cursor differs from the saved
                        // one for this kind. A missing map counts as different unless the cursor
                        // is also null.
                        if (latestCursor != map?.get(kindKey)) {
                            val notificationRepository = AppMsgNotificationRepository
                            // The count is set to 1, not incremented, so repeated syncs never grow
                            // it.
                            AppMsgNotificationRepository.contrastivePosterCount = 1
                            notificationRepository.postTimeBadge(notificationRepository.timeBadgeTotal())
                        }
                    }
                }
                else -> {
                }
            }
        }

        /**
         * A non-2xx error body is parsed as Payload<NullData>. If it is empty or unparseable, the
         * result is ApiNoPayload. A 204 or 205 is also treated as ApiNoPayload even if a payload
         * exists.
         */
        private suspend fun ApiResult<*>.toResponse(): ApiResponseBase<*> {
            val response = this
            val head = response.head
            val statusCode = head.code
            val payload = response.payload
            if (statusCode !in 200..299) {
                val error = response.errorBody?.string().orEmpty()
                val type = Types.newParameterizedType(
                    Payload::class.java,
                    NullData::class.java,
                )
                val errorPayload = MoshiJson.fromJson(error, type, false) as Payload<*>?
                return if (errorPayload == null) ApiResult2.ApiNoPayload(head.message, response)
                else if (errorPayload.code == "unauthorized") ApiResult2.ApiNotOk(errorPayload.code, errorPayload.message, errorPayload, response)
                else ApiResult2.ApiNotOk(errorPayload.code, errorPayload.message, errorPayload, response)
            }
            return if (payload == null || statusCode == 204 || statusCode == 205) ApiResult2.ApiNoPayload(head.message, response)
            else OkResponse("ok", head.message, payload, response)
        }

        /**
         * Newest cursor comes first. compareValues ranks null lowest, so a null cursor sorts last.
         */
        class PosterTimeComparator : Comparator<TimePoster> {
            override fun compare(o: TimePoster, another: TimePoster): Int {
                // sort desc
                return compareValues(another.cursor, o.cursor)
            }
        }
    }
