/*
 * Keeps process-wide activity state (banners, the current activity, its entry link and the
 * floating-window config) and fills it from network calls. Each fetch runs its request through
 * withDefaultContext, then sorts the HTTP response into a SuccessResult or an ApiResult
 * (NoPayload, NotOK, Excepted). Successes update the fields and, where something is unread, the
 * badge counts on the main context. fetchCurrentActivity can chain into
 * fetchActivityConfigEntrance, depending on the activity's urlType. fetchActivityTips reports
 * through a callback instead of fields, and listeners receive ActivityEvent values through
 * subscribe.
 */
package unnamed

import com.netease.boo.model.PageSource
import com.netease.boo.model.activity.ActivityBanner
import com.netease.boo.model.activity.ActivityPlatform
import com.netease.boo.model.activity.PeekabooActivity
import com.netease.boo.model.server.timeTheme.ActivityFloatingWindow
import com.netease.boo.network.response.GetVipTicketTipResp
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.repository.ActivityEvent
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import java.io.IOException

/**
 * A singleton, so every field below is shared by all callers, and each fetch overwrites only the
 * fields it owns.
 */
object ActivityRepository {
    /**
     * Set directly to the activity url for H5 activities, or from the entrance request for API
     * activities; a failed fetch leaves the previous value in place.
     */
    var currentActivityEntry: String = ""
    /**
     * Holds the last activity that passed isValid in fetchCurrentActivity; none of these methods
     * clear it.
     */
    var floatingWindow: PeekabooActivity? = null
    @JvmField var floatingWindowState: ActivityFloatingWindow? = null
    var pendingJob: Job? = null
    /**
     * Replaced with the full server list on each successful fetchBanners, before any unread check.
     */
    var banners: List<ActivityBanner> = emptyList()
    val eventBus = EventBus<ActivityEvent>(1)

    /**
     * Example for the unread count: stored ids {a, b} and server banners a, b, c give unread = 1,
     * so commentCount becomes 1. If the stored ids are null, every banner counts as unread. With 0
     * unread, the badge is left unchanged.
     */
    suspend fun fetchBanners() {
        val vc = try {
            // Only the request itself runs in the default context; the response mapping below runs
            // in the caller's context.
            val response = withDefaultContext { ActivityApiService.api.getBanners() }
            val rawResponse = response.raw()
            val code = rawResponse.code
            val body = response.body()
            // Examples: 200 with a body gives SuccessResult, 204 gives NoPayload, and 404 with a
            // JSON error body gives NotOK carrying the server's code and message.
            if (code in 200..299) {
                // A 2xx with a null body, or a 204/205 (which carry no content), becomes a
                // NoPayload, so SuccessResult always holds a body.
                if (body != null && code != 204 && code != 205) {
                    SuccessResult("ok", rawResponse.message, body, response)
                } else {
                    ApiResult.NoPayload(rawResponse.message, response)
                }
            } else {
                // Non-2xx: try to read the server's error payload
                val rawBody = response.errorBody()?.string() ?: ""
                // Builds the generic type Payload<NullData> at runtime, because type erasure would
                // otherwise leave Moshi without the type argument.
                val errorType =
                    Types.newParameterizedType(Payload::class.java, NullData::class.java)
                // The error body is read as Payload<NullData>; when it is missing (empty string)
                // or fails to parse, the result falls back to a NoPayload with the HTTP status
                // message.
                val apiError = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(rawBody, errorType, false)
                if (apiError == null) {
                    ApiResult.NoPayload(rawResponse.message, response)
                } else if (apiError.code == "unauthorized") {
                    ApiResult.NotOK(apiError.code, apiError.message, apiError, response)
                } else {
                    ApiResult.NotOK(apiError.code, apiError.message, apiError, response)
                }
            }
        } catch (e: JsonEncodingException) {
            // Moshi's JsonEncodingException extends IOException, so it has to be caught first to
            // get its own branch. JsonDataException is unchecked and separate. Any other exception
            // propagates to the caller.
            ApiResult.Excepted("Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: IOException) {
            ApiResult.Excepted("Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: JsonDataException) {
            ApiResult.Excepted("Android Local: Network Error", "数据错误，请稍候再试...", e)
        }
        when (vc) {
            is SuccessResult -> {
                // A null id set is treated the same as an empty one, so every banner counts as
                // unread.
                val lastIds = AppPreferences.activityBannerIds
                val maxBanner = vc.data.data.banners
                banners = maxBanner
                // Banners whose ids have not been stored as seen yet
                val unread = maxBanner.filter { !(lastIds?.contains(it.id) ?: false) }.size
                if (unread > 0) {
                    // The count is written and the recomputed total posted together in the main
                    // context, so badge readers see both changes in one step.
                    withMainContext {
                        AppMsgNotificationRepository.commentCount = unread
                        AppMsgNotificationRepository.postBadgeCount(AppMsgNotificationRepository.totalBadgeCount())
                    }
                }
            }

            is ApiResult -> {
                // On any ApiResult the fields are left as they were, and the block built by
                // FetchActivityBannerCoroutine2 runs on the main context through onMain.
                onMain(FetchActivityBannerCoroutine2(null))
            }

            else -> {}
        }
    }

    /**
     * On success with a valid activity, this stores the activity and may run the config block. It
     * then resolves the entry link according to urlType.
     */
    suspend fun fetchCurrentActivity() {
        val result = try {
            val response = withDefaultContext { ActivityApiService.api.getActivityConfig() }
            val rawResponse = response.raw()
            val code = rawResponse.code
            val body = response.body()
            if (code in 200..299) {
                if (body != null && code != 204 && code != 205) {
                    SuccessResult("ok", rawResponse.message, body, response)
                } else {
                    ApiResult.NoPayload(rawResponse.message, response)
                }
            } else {
                // Non-2xx: try to read the server's error payload
                val rawBody = response.errorBody()?.string() ?: ""
                val errorType =
                    Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val apiError = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(rawBody, errorType, false)
                if (apiError == null) {
                    ApiResult.NoPayload(rawResponse.message, response)
                } else if (apiError.code == "unauthorized") {
                    ApiResult.NotOK(apiError.code, apiError.message, apiError, response)
                } else {
                    ApiResult.NotOK(apiError.code, apiError.message, apiError, response)
                }
            }
        } catch (e: JsonEncodingException) {
            ApiResult.Excepted("Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: IOException) {
            ApiResult.Excepted("Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: JsonDataException) {
            ApiResult.Excepted("Android Local: Network Error", "数据错误，请稍候再试...", e)
        }
        // An ApiResult failure clears the activity's count in the Me tab's badge on the main
        // thread; any other non-success result returns without touching state.
        if (result !is SuccessResult) {
            if (result is ApiResult) {
                withMainContext {
                    AppMsgNotificationRepository.systemCount = 0
                    AppMsgNotificationRepository.postBadgeCount(AppMsgNotificationRepository.totalBadgeCount())
                }
            }
            return
        }
        // The outer data is the Payload wrapper; its data is the activity itself.
        val activity = result.data.data
        // An activity that fails isValid returns early and leaves floatingWindow and
        // currentActivityEntry unchanged.
        if (!activity.isValid) {
            return
        }
        floatingWindow = activity
        // The FetchActivityConfigSuspend block runs only when this activity's id differs from the
        // stored clickMenuActivityId.
        if (activity.activityId != AppPreferences.clickMenuActivityId) {
            onMain(FetchActivityConfigSuspend(null))
        }
        // API sends activity.url as the childId of a second request. H5 uses the url directly. Any
        // other type leaves currentActivityEntry unchanged.
        when (activity.urlType) {
            ActivityPlatform.API -> fetchActivityConfigEntrance(activity.url)

            ActivityPlatform.H5 -> currentActivityEntry = activity.url

            else -> {}
        }
    }

    /**
     * Stores the floating-window config and raises the time badge only when the config is complete
     * and its activity id has not been stored as read.
     */
    suspend fun fetchFloatingWindow() {
        val result = try {
            val response = withDefaultContext { TimeApiService.popActivityFloatingWindow() }
            val rawResponse = response.raw()
            val code = rawResponse.code
            val body = response.body()
            if (code in 200..299) {
                if (body != null && code != 204 && code != 205) {
                    SuccessResult("ok", rawResponse.message, body, response)
                } else {
                    ApiResult.NoPayload(rawResponse.message, response)
                }
            } else {
                // Non-2xx: try to read the server's error payload
                val rawBody = response.errorBody()?.string() ?: ""
                val errorType =
                    Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val apiError = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(rawBody, errorType, false)
                if (apiError == null) {
                    ApiResult.NoPayload(rawResponse.message, response)
                } else if (apiError.code == "unauthorized") {
                    ApiResult.NotOK(apiError.code, apiError.message, apiError, response)
                } else {
                    ApiResult.NotOK(apiError.code, apiError.message, apiError, response)
                }
            }
        } catch (e: JsonEncodingException) {
            ApiResult.Excepted("Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: IOException) {
            ApiResult.Excepted("Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: JsonDataException) {
            ApiResult.Excepted("Android Local: Network Error", "数据错误，请稍候再试...", e)
        }
        when (result) {
            is SuccessResult -> {
                val config = result.data.data
                // If any of the three fields is blank, floatingWindowState keeps its previous
                // value and no badge is posted.
                if (!config.activityId.isBlank() && !config.imageUrl.isBlank() && !config.action.isBlank()
                ) {
                    // A null set means no window has been read yet, so the badge is raised.
                    val entries = AppPreferences.readActivityFloatingWindowIds
                    floatingWindowState = config
                    // An id already in the read set still updates floatingWindowState but posts no
                    // badge.
                    if (entries == null || !entries.contains(config.activityId)) {
                        withMainContext {
                            // Writing 1 here sets the count rather than adding to it, so repeated
                            // fetches of an unread window do not stack.
                            AppMsgNotificationRepository.reserveCount = 1
                            AppMsgNotificationRepository.postTimeBadge(AppMsgNotificationRepository.timeBadgeTotal())
                        }
                    }
                }
            }

            is ApiResult -> {
                // On any ApiResult, the block built by ActivityFloatingWindowFetch runs on the
                // main context, and floatingWindowState is kept.
                onMain(ActivityFloatingWindowFetch(null))
            }

            else -> {}
        }
    }

    /**
     * A null or blank childId returns before any request is made. fetchCurrentActivity calls this
     * for API-type activities, and it can also be called on its own.
     */
    suspend fun fetchActivityConfigEntrance(
        childId: String?
    ) {
        if (childId.isNullOrBlank()) {
            return
        }
        val result = try {
            val response = withDefaultContext {
                ActivityApiService.api.getActivityEntrance(childId)
            }
            val rawResponse = response.raw()
            val code = rawResponse.code
            val body = response.body()
            if (code in 200..299) {
                if (body != null && code != 204 && code != 205) {
                    SuccessResult("ok", rawResponse.message, body, response)
                } else {
                    ApiResult.NoPayload(rawResponse.message, response)
                }
            } else {
                // Non-2xx: try to read the server's error payload
                val rawBody = response.errorBody()?.string() ?: ""
                val errorType =
                    Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val apiError = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(rawBody, errorType, false)
                if (apiError == null) {
                    ApiResult.NoPayload(rawResponse.message, response)
                } else if (apiError.code == "unauthorized") {
                    ApiResult.NotOK(apiError.code, apiError.message, apiError, response)
                } else {
                    ApiResult.NotOK(apiError.code, apiError.message, apiError, response)
                }
            }
        } catch (e: JsonEncodingException) {
            ApiResult.Excepted("Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: IOException) {
            ApiResult.Excepted("Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: JsonDataException) {
            ApiResult.Excepted("Android Local: Network Error", "数据错误，请稍候再试...", e)
        }
        // Only a success writes the entry link; every failure returns silently and keeps the
        // previous link.
        if (result is SuccessResult) currentActivityEntry = result.data.data.url
    }

    /**
     * Unlike the other fetches, this one is not suspending. It starts a coroutine through
     * GlobalScope.launchMain and returns its Job, so the caller can cancel the request. The result
     * goes to the callback, not to a field.
     */
    fun fetchActivityTips(
        childId: String,
        pageSource: PageSource,
        callback: ((GetVipTicketTipResp?) -> Unit)?
    ): Job = GlobalScope.launchMain {
            val result = try {
                val response = withDefaultContext {
                    // pageSource is sent as its value, alongside the childId.
                    ActivityApiService.api.getVipTicketTip(
                        childId,
                        pageSource.value
                    )
                }
                val rawResponse = response.raw()
                val code = rawResponse.code
                val body = response.body()
                if (code in 200..299) {
                    if (body != null && code != 204 && code != 205) {
                        SuccessResult("ok", rawResponse.message, body, response)
                    } else {
                        ApiResult.NoPayload(rawResponse.message, response)
                    }
                } else {
                    // Non-2xx: try to read the server's error payload
                    val rawBody = response.errorBody()?.string() ?: ""
                    val errorType =
                        Types.newParameterizedType(Payload::class.java, NullData::class.java)
                    val apiError =
                        MoshiJson.INSTANCE.fromJson<Payload<NullData>>(rawBody, errorType, false)
                    if (apiError == null) {
                        ApiResult.NoPayload(rawResponse.message, response)
                    } else if (apiError.code == "unauthorized") {
                        ApiResult.NotOK(apiError.code, apiError.message, apiError, response)
                    } else {
                        ApiResult.NotOK(apiError.code, apiError.message, apiError, response)
                    }
                }
            } catch (e: JsonEncodingException) {
                ApiResult.Excepted("Android Local: Network Error", "网络错误，请稍候再试...", e)
            } catch (e: IOException) {
                ApiResult.Excepted("Android Local: Network Error", "网络错误，请稍候再试...", e)
            } catch (e: JsonDataException) {
                ApiResult.Excepted("Android Local: Network Error", "数据错误，请稍候再试...", e)
            }
            // The callback gets the tip data on success and null on any ApiResult. A null callback
            // makes the request with no one notified.
            if (result is SuccessResult) {
                callback?.invoke(result.data.data)
            } else if (result is ApiResult) {
                callback?.invoke(null)
            }
        }

    /** Runs one of the repository's lambdas (FetchActivityBannerCoroutine2 ...) on the main thread. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun onMain(block: Any) = withMainContext(block as suspend CoroutineScope.() -> Any?)

    /**
     * Forwards the listener and its event-class filters to eventBus; the vararg is spread back out
     * with the star operator.
     */
    fun subscribe(
        subscriber: EventListener<ActivityEvent>,
        vararg types: Class<out ActivityEvent>
    ) {
        // Only events of the listed classes reach this subscriber, as filtered by eventBus.
        eventBus.subscribe(subscriber, *types)
    }
}
