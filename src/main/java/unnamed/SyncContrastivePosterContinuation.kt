/*
 * Refreshes the contrastive time posters when the TIME_CONTRASTIVE_POSTER promotion is enabled. It
 * fetches posters on an IO context, maps the Retrofit response and any Moshi or IO exception to a
 * CallResult, and acts only on success. On success it replaces
 * TimePosterRepository.contrastivePosters with the posters sorted by descending cursor and stores
 * the latest cursor as pendingKeyB. When posters exist and that cursor differs from the saved one,
 * it raises the time badge.
 */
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
import retrofit2.Response
import java.util.ArrayList
import java.util.Comparator

/**
 * Holds no state of its own. All results are written to TimePosterRepository,
 * AppMsgNotificationRepository and the badge.
 */
class SyncContrastivePosterContinuation {
        suspend fun invoke() {
            // When the feature is disabled, no request is made and the repository lists are left
            // as they are.
            if (!FunctionGate.isFunctionEnabled(PromotionKind.TIME_CONTRASTIVE_POSTER)) {
                return
            }
            // Each exception type becomes a CallResult, so failures end silently in the else
            // branch below and do not propagate.
            val result: CallResult<*> = try {
                val response = withIoContext {
                    TimeApiService.getTimePosters(
                        "LATEST",
                        "EARLIEST",
                        20,
                        AppPreferences.getAndroidConfig2().timeConfig.pullTimePosterType,
                    )
                }
                response.toResponse()
            } catch (encodingError: JsonEncodingException) {
                // JsonEncodingException extends IOException in Moshi, so this catch has to stay
                // ahead of the IOException one.
                ExceptionFactory.createError<Payload<TimePosterResp>>(
                    encodingError,
                    "Android Local: Network Error",
                    "网络错误，请稍候再试...",
                    encodingError,
                )
            } catch (ioError: IOException) {
                ExceptionFactory.createError<Payload<TimePosterResp>>(
                    ioError,
                    "Android Local: Network Error",
                    "网络错误，请稍候再试...",
                    ioError,
                )
            } catch (dataError: JsonDataException) {
                ErrorResultFactory.newErrorResult<Payload<TimePosterResp>>(
                    dataError,
                    "Android Local: Network Error",
                    "数据错误，请稍候再试...",
                    dataError,
                )
            }
            when (result) {
                is SuccessResult<*> -> {
                    // A SuccessResult here always comes from toResponse, so its data is the
                    // Payload holding a TimePosterResp.
                    val posterResp = (result.data as Payload<*>).data as TimePosterResp
                    val posters = posterResp.timePosters
                    val target = TimePosterRepository.contrastivePosters
                    // Clearing before adding replaces the list, so an empty response leaves the
                    // repository empty.
                    target.clear()
                    // sortedWith returns a new sorted list and leaves the response list in its own
                    // order.
                    val sortedCopy = posters.sortedWith(PosterTimeComparator())
                    target.addAll(sortedCopy)
                    val latestCursor = posterResp.cursorToLatest
                    // The cursor is stored even when the poster list is empty.
                    TimePosterRepository.pendingKeyB = latestCursor
                    if (posters.isNotEmpty()) {
                        val kindKey = "time_contrastive_poster"
                        val map = AppPreferences.getNewTimeCursorMap2()
                        // The badge fires only when this cursor differs from the one saved under
                        // "time_contrastive_poster". If the map is null, the lookup gives null, so
                        // any non-null cursor counts as new.
                        if (latestCursor != map?.get(kindKey)) {
                            val notificationRepository = AppMsgNotificationRepository
                            // The count is set to 1, not added to, so repeated syncs never push it
                            // above 1.
                            AppMsgNotificationRepository.contrastivePosterCount = 1
                            // The badge shows the total across all time notifications, not just
                            // this count.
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
         * result is NoPayload. A 204 or 205 is also treated as NoPayload even if a payload
         * exists.
         */
        private fun Response<Payload<TimePosterResp>>.toResponse(): CallResult<Payload<TimePosterResp>> {
            val response = this
            val statusCode = response.code()
            val payload = response.body()
            // Same mapping as the join flow, for example 500 with a parseable error body gives
            // NotOK carrying its code.
            if (statusCode !in 200..299) {
                val error = response.errorBody()?.string().orEmpty()
                val type = Types.newParameterizedType(
                    Payload::class.java,
                    NullData::class.java,
                )
                val errorPayload: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(error, type, false)
                return if (errorPayload == null) ApiResult.NoPayload(response.message(), response)
                else if (errorPayload.code == "unauthorized") ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, response)
                else ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, response)
            }
            // A 2xx response with a null body, or any 204 or 205, gives NoPayload. Only other 2xx
            // responses with a body reach SuccessResult.
            return if (payload == null || statusCode == 204 || statusCode == 205) ApiResult.NoPayload(response.message(), response)
            else SuccessResult("ok", response.message(), payload, response)
        }

        /**
         * Sorts posters by cursor in descending order.
         */
        class PosterTimeComparator : Comparator<TimePoster> {
            /**
             * The arguments to compareValues are swapped to reverse the natural order. For cursors
             * 5 and 9, compare gives a positive result for (5, 9), so 9 sorts first.
             */
            override fun compare(o: TimePoster, another: TimePoster): Int {
                // sort desc
                return compareValues(another.cursor, o.cursor)
            }
        }
    }
