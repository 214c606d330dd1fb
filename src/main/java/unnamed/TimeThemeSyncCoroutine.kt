/*
 * Fetches up to 200 time themes, maps the HTTP response to a result the same way logout does, and
 * on success replaces the repository's theme list with a copy sorted by cursor, largest first. The
 * repository's initialized flag is raised during the request and lowered afterward. Its syncing
 * flag ends up true only when the fetch did not succeed. A latest cursor that differs from the
 * stored one sets one unseen theme and reposts the time badge total.
 */
package unnamed

import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.TimeThemeResp
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

object TimeThemeSyncCoroutine {
    suspend fun sync() {
        // Raised before the request and lowered near the end of sync.
        TimeThemeRepository.isInitialized = true

        val response = try {
            val resp = withDefaultContext {
                // Runs the request through withDefaultContext with the arguments "LATEST",
                // "EARLIEST" and a limit of 200.
                TimeApiService.getTimeThemes(
                    "LATEST",
                    "EARLIEST",
                    200
                )
            }
            val code = resp.code()
            val body = resp.body()
            // Non-2xx statuses parse the error body, a 2xx with a body (except 204 and 205) is a
            // success, and anything else is NoPayload.
            if (code !in 200..299) {
                // Non-2xx: try to read the server's error payload from the error body
                val errorText = resp.errorBody()?.string()
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val payload = MoshiJson.INSTANCE.fromJson(errorText ?: "", type, false) as Payload<NullData>?
                when {
                    payload == null -> ApiResult.NoPayload(resp.message(), resp)
                    payload.code == "unauthorized" -> ApiResult.NotOK(payload.code, payload.message, payload, resp)
                    else -> ApiResult.NotOK(payload.code, payload.message, payload, resp)
                }
            } else if (body != null && code != 204 && code != 205) {
                SuccessResult("ok", resp.message(), body, resp)
            } else {
                ApiResult.NoPayload(resp.message(), resp)
            }
        } catch (exception: JsonEncodingException) {
            ExceptionFactory.createError(
                exception,
                "Android Local: Network Error",
                "网络错误，请稍候再试...",
                exception
            )
        } catch (exception: IOException) {
            ExceptionFactory.createError(
                exception,
                "Android Local: Network Error",
                "网络错误，请稍候再试...",
                exception
            )
        } catch (exception: JsonDataException) {
            ErrorResultFactory.newErrorResult(
                exception,
                "Android Local: Network Error",
                "数据错误，请稍候再试...",
                exception
            )
        }

        // Captured before the branch so that the syncing flag at the end reflects this attempt.
        val isSuccess = response is SuccessResult
        if (response is SuccessResult) {
            val timeThemeResp = (response.data as Payload<TimeThemeResp>).data

            // The stored list is replaced rather than merged; for example, cursors 3, 9, 5 are
            // stored as 9, 5, 3.
            TimeThemeRepository.themes.clear()
            TimeThemeRepository.themes.addAll(
                timeThemeResp.timeThemes.sortedWith(
                    TimeThemeDateComparator()
                )
            )
            // The current theme id takes the response's latest cursor even when no themes are
            // returned.
            TimeThemeRepository.curThemeId = timeThemeResp.cursorToLatest
            if (timeThemeResp.timeThemes.isNotEmpty()) {
                // If the stored map or its "time_theme" key is missing, the cursor is null, which
                // differs from any non-null latest cursor.
                val newTimeCursorMap: Map<String, String>? = AppPreferences.getNewTimeCursorMap2()
                val cursor: String? = newTimeCursorMap?.get("time_theme")

                if (timeThemeResp.cursorToLatest != cursor) {
                    // Sets the count to 1 rather than counting the new themes, then posts the
                    // recomputed badge total.
                    AppMsgNotificationRepository.themeCount = 1

                    AppMsgNotificationRepository.postTimeBadge(AppMsgNotificationRepository.timeBadgeTotal())
                }
            }
        }

        TimeThemeRepository.isInitialized = false
        // Ends true only when the fetch did not produce a SuccessResult.
        TimeThemeRepository.isSyncing = !isSuccess
    }
}
