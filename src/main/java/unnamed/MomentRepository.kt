/*
 * Keeps a newest-first list of moments in memory, mirrors up to 50 of them to AppPreferences, and
 * reports changes to subscribers through an EventBus of MomentEvent. sync fetches the latest
 * actions. On success it replaces the list, posts MomentsLoaded, and then saves or clears storage;
 * on failure it posts MomentsLoadFailed. updateMoment, addMediaToMoment and removeMoment find a
 * cached item by its location, then rebuild or drop it and post MomentUpdated or
 * MomentDeleteEvent. getMoments and fetchMomentDetail turn an HTTP response or a caught exception
 * into a result in the same way, and getMoments also writes lastFetchSucceeded and hasMoreMoments,
 * which callers read after it returns.
 */
package unnamed

import com.netease.boo.model.Media
import com.netease.boo.model.MediaType
import com.netease.boo.model.MomentDetail
import com.netease.boo.model.server.AddMedia
import com.netease.boo.model.server.MediaComment
import com.netease.boo.model.server.MediaForMoment
import com.netease.boo.model.server.MediaLike
import com.netease.boo.model.server.MomentActionData
import com.netease.boo.model.server.MomentType
import com.netease.boo.model.server.SortOrder
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.repository.MomentEvent
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException
import java.lang.reflect.ParameterizedType
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/** 时间从新到旧 */
object MomentRepository {

    /**
     * Becomes false once a fetch returns data without cursorToEarliest; it is written only inside
     * getMoments, on the main context.
     */
    var hasMoreMoments = true
        private set

    val eventBus = EventBus<MomentEvent>(1)

    fun subscribe(subscriber: EventListener<MomentEvent>, vararg filter: Class<out MomentEvent>) {
        eventBus.subscribe(subscriber, *filter)
    }

    /** The add time of the newest moment the user has seen (first_read_moment_TIME). */
    var lastUpdateTime: Long?
        get() = AppPreferences.firstReadMomentTime
        set(updateTime) {
            // clearCache sets the same preference to null, so this reads null after a clear.
            AppPreferences.firstReadMomentTime = updateTime
        }

    var syncJob: Job? = null

    internal var initialized = false

    /**
     * Read from AppPreferences once, when the object is first used, and sorted by timestamp newest
     * first; with nothing stored it starts as an empty ArrayList. sync refills it with the already
     * sorted result of getMoments, and the edit methods only replace or remove items in place, so
     * the order holds.
     */
    val cachedMoments: MutableList<MomentBase> =
        AppPreferences.momentCache?.sortedByDescending { it.timestamp }?.toMutableList() ?: ArrayList()

    /**
     * Set true when sync's coroutine starts and false when it ends, whatever the fetch returned.
     */
    internal var syncing = false

    /**
     * Written by each getMoments call whose result is not unauthorized; true only when the
     * response body held MomentActionData.
     */
    internal var lastFetchSucceeded = false

    /**
     * Empties memory and drops both the stored list and the stored first-read time.
     */
    fun clearCache() {
        cachedMoments.clear()
        AppPreferences.momentCache = null
        AppPreferences.firstReadMomentTime = null
    }

    fun sync() = DispatcherProvider.INSTANCE.launchMain {

        syncing = true

        // A null result (unauthorized only) leaves the cache and stored state untouched, and so
        // does any other failed fetch, of which the screen is told.
        val moments = getMoments(SortOrder.LATEST.name)
        // A failed fetch comes back as an empty list, not null, so lastFetchSucceeded is what
        // tells it apart from an empty success.
        if (moments != null && !lastFetchSucceeded) {
            eventBus.post(MomentsLoadFailed::class.java) { MomentsLoadFailed }
        }

        // On success the cache is replaced wholesale, even by an empty list: a fetch that keeps 0
        // actions after filtering posts MomentsLoaded with an empty list, and clearCache then
        // wipes storage and lastUpdateTime.
        moments?.takeIf { lastFetchSucceeded }?.let {

            cachedMoments.clear()
            cachedMoments.addAll(it)

            eventBus.post(MomentsLoaded::class.java) { MomentsLoaded(it, false) }

            if (cachedMoments.isEmpty()) {
                clearCache()
            } else {
                saveCachedMoments()
            }
        }

        syncing = false
    }

    fun loadMore() = DispatcherProvider.INSTANCE.launchMain { loadMoreMoments() }

    /**
     * Because the cache is newest first, the stored part is the newest items: with 73 cached
     * moments, subList(0, 50) keeps the first 50. On an empty cache nothing is written, which is
     * why callers use clearCache for that case.
     */
    fun saveCachedMoments() {
        if (cachedMoments.isNotEmpty()) {
            // 最多只存50条
            AppPreferences.momentCache = cachedMoments.subList(0, min(50, cachedMoments.size)).toList()
        }
    }

    /**
     * Requests actions on the IO context with the given string, 100 and SortOrder.EARLIEST.name,
     * and reduces the response to a newest-first list. Returns null only when the result code is
     * "unauthorized"; any other failure returns an empty list with lastFetchSucceeded false.
     */
    suspend fun getMoments(hundredSort: String): List<MomentBase>? {
        val result = try {
            val resp = withIoContext {
                MomentActionServiceProxy.delegate.fetchActions(hundredSort, 100, SortOrder.EARLIEST.name)
            }
            val body = resp.body()
            // Error bodies are parsed with Moshi as Payload<NullData>, and a missing body is
            // parsed as an empty string. A body that yields no payload becomes NoPayload. Both
            // named branches build the same NotOK carrying the server's code, which is the code
            // the unauthorized check below reads.
            if (!resp.isSuccessful) {
                val errorJson = resp.errorBody()?.string()
                val type: ParameterizedType = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val errorPayload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(errorJson ?: "", type, false)
                when {
                    errorPayload == null -> ApiResult.NoPayload(resp.message(), resp)
                    errorPayload.code == "unauthorized" ->
                        ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
                    else -> ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
                }
            } else if (body != null && resp.code() != 204 && resp.code() != 205) {
                // A success needs a non-null body and a status other than 204 or 205; those two
                // statuses fall through to NoPayload even when a body is present.
                SuccessResult("ok", resp.message(), body, resp)
            } else {
                ApiResult.NoPayload(resp.message(), resp)
            }
        } catch (e: JsonEncodingException) {
            // JsonEncodingException and IOException become the same network error, while
            // JsonDataException becomes a data error with its own message.
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: IOException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: JsonDataException) {
            ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
        }

        // 未授权时不推送，由上层处理
        if (result.code == "unauthorized") {
            return null
        }

        // Any non-success result, or a success whose payload holds no MomentActionData, ends here
        // as null data.
        val data = ((result as? SuccessResult<*>)?.data as Payload<*>?)?.data as MomentActionData?
        lastFetchSucceeded = data != null
        if (data == null) return emptyList()

        // Keeps only non-null actions whose momentId equals "ok"; when the comment function in
        // androidConfig2 is off, actions whose visibility is MEDIA_COMMENT are dropped as well.
        val moments = if (AppPreferences.androidConfig2.functions.comment.enable) {
            data.actions.filterNotNull().filter { it.momentId == "ok" }
        } else {
            data.actions.filterNotNull()
                .filter { it.momentId == "ok" && (it.visibility != MomentType.MEDIA_COMMENT) }
        }

        // hasMoreMoments is written on the main context, the same context sync runs on.
        withMainContext {
            hasMoreMoments = data.cursorToEarliest != null
        }
        // Sorted by timestamp newest first, the order cachedMoments keeps.
        return moments.sortedByDescending { it.timestamp }
    }

    // 每隔3秒拉取一次最新动态，直到返回 null
    private suspend fun pollLatestMoments() {

        // A failed fetch returns an empty list rather than null, so the loop keeps going and posts
        // NewMomentsFetched with an empty list; only an unauthorized result ends it.
        var result = getMoments(SortOrder.LATEST.name)

        while (result != null) {

            val moments = result
            withMainContext {
                eventBus.post(NewMomentsFetched::class.java) { NewMomentsFetched(moments) }
            }

            // The wait starts after the post, so each round takes 3 s plus the time of the fetch.
            delay(3000)

            result = getMoments(SortOrder.LATEST.name)
        }

    }

    /**
     * An id that matches no cached location changes nothing and posts nothing.
     */
    fun updateMoment(id: String, detail: MomentDetail) {
        cachedMoments.indexOfFirst { it.location == id }.let {
            if (it < 0) {
                return
            }
            val target = cachedMoments[it]

            // A detail with no media or no child ids removes the moment: the delete event goes out
            // first, then storage is saved, or cleared if the list is now empty.
            if (detail.media.isEmpty() || detail.childIds.isNullOrEmpty()) {
                postDeleteEvent(target.location)
                cachedMoments.remove(target)
                if (cachedMoments.isEmpty()) {
                    clearCache()
                } else {
                    saveCachedMoments()
                }
                return
            }

            // momentMedia falls back to a one-item list of childId when childIds is null and
            // labels every non-VIDEO type "photo". The rebuilt list keeps detail.media's order,
            // while the event below gets the same media sorted newest first.
            val medias = ArrayList<MediaForMoment>()

            detail.media.forEach {
                medias.add(momentMedia(it))
            }

            if (medias.isEmpty()) {
                cachedMoments.remove(target)
                postDeleteEvent(target.location)
            } else {

                // Only AddMedia and MediaLike items are replaced by copies. A MediaComment keeps
                // its item unchanged yet still gets MomentUpdated, and any other type returns
                // without an event.
                when(target) {
                    is AddMedia -> {
                        // Counts per type over detail.media: 3 images and 1 video give imageCount
                        // 3 and videoCount 1; media of other types count in neither.
                        var imageCount = 0
                        detail.media.forEach { item ->
                            if (item.mediaType == MediaType.IMAGE) {
                                ++imageCount
                            }
                        }
                        var videoCount = 0
                        detail.media.forEach { item ->
                            if (item.mediaType == MediaType.VIDEO) {
                                ++videoCount
                            }
                        }

                        // The copy keeps the target's own fields but takes childIds and childNames
                        // from detail.
                        cachedMoments[it] = target.copy(target.status, target.actionType, target.addTimeMicros, detail.childIds, detail.childNames, target.cursor, target.user2, target.uniqueActionKey, medias, imageCount, videoCount)

                    }
                    is MediaComment -> {}
                    is MediaLike -> {

                        // 统计含有该用户点赞的媒体数
                        var mediaLikeCount = 0
                        // Counts media with at least one like whose userId is the moment's user:
                        // of 4 media, 2 liked by that user give 2, however many likes each holds.
                        detail.media.forEach { item ->
                            if (item.likes.firstOrNull { like -> like.userId == (target as MomentBase).user.id } != null) {
                                ++mediaLikeCount
                            }
                        }

                        cachedMoments[it] = target.copy(target.status, target.actionType, target.addTimeMicros, detail.childIds, detail.childNames, target.cursor, (target as MomentBase).user, medias, mediaLikeCount, target.id)
                    }
                    else -> {
                        return
                    }
                }

                // Read back from the list so the event carries the replaced copy, or the unchanged
                // target for MediaComment.
                val finalTarget = cachedMoments[it]
                val finalMedias = detail.media.sortedByDescending { media -> media.localTimeMicros }
                val mediaForMomentList = finalMedias.map {
                    momentMedia(it)
                }

                // Storage is not written on this path; AppPreferences sees the change when
                // saveCachedMoments or clearCache next runs.
                eventBus.post(MomentUpdated::class.java) { MomentUpdated(finalTarget, mediaForMomentList) }
            }
        }
    }

    /**
     * Works like updateMoment, except that newMedia is taken as the moment's whole media list and
     * child ids and names are kept from the cached item; an empty newMedia deletes the moment.
     */
    fun addMediaToMoment(id: String, newMedia: List<Media>) {
        cachedMoments.indexOfFirst { it.location == id }.let {
            if (it < 0) {
                return
            }
            val target = cachedMoments[it]

            if (newMedia.isEmpty()) {
                postDeleteEvent(target.location)
                cachedMoments.remove(target)
                if (cachedMoments.isEmpty()) {
                    clearCache()
                } else {
                    saveCachedMoments()
                }
                return
            }

            // The given media, the moment's whole list, replace those in the list returned by
            // target.media, so that list must be mutable.
            val medias = when(target) {
                is AddMedia -> {
                    target.media
                }
                is MediaComment -> {
                    target.media
                }
                is MediaLike -> {
                    target.media
                }
                else -> {
                    return
                }
            }

            // After the clear, the target's list holds newMedia in its given order, and the copies
            // made below receive this same list object.
            medias.clear()
            newMedia.forEach {
                medias.add(momentMedia(it))
            }

            if (medias.isEmpty()) {
                cachedMoments.remove(target)
                postDeleteEvent(target.location)
            } else {

                when(target) {
                    is AddMedia -> {
                        // Counted from newMedia, the same way as in updateMoment.
                        var imageCount = 0
                        newMedia.forEach { item ->
                            if (item.mediaType == MediaType.IMAGE) {
                                ++imageCount
                            }
                        }
                        var videoCount = 0
                        newMedia.forEach { item ->
                            if (item.mediaType == MediaType.VIDEO) {
                                ++videoCount
                            }
                        }

                        cachedMoments[it] = target.copy(target.status, target.actionType, target.addTimeMicros, target.childIds, target.childNames, target.cursor, target.user2, target.uniqueActionKey, medias, imageCount, videoCount)

                    }
                    is MediaComment -> {}
                    is MediaLike -> {

                        // 统计含有该用户点赞的媒体数
                        var mediaLikeCount = 0
                        // Counts media liked by the moment's user, taken from newMedia.
                        newMedia.forEach { item ->
                            if (item.likes.firstOrNull { like -> like.userId == (target as MomentBase).user.id } != null) {
                                ++mediaLikeCount
                            }
                        }

                        cachedMoments[it] = target.copy(target.status, target.actionType, target.addTimeMicros, target.childIds, target.childNames, target.cursor, (target as MomentBase).user, medias, mediaLikeCount, target.id)
                    }
                    else -> {
                        return
                    }
                }

                val finalTarget = cachedMoments[it]
                // The event carries the given media, newest first.
                val finalMedias = newMedia.sortedByDescending { media -> media.localTimeMicros }
                val mediaForMomentList = finalMedias.map {
                    momentMedia(it)
                }

                // As in updateMoment, nothing is written to storage here.
                eventBus.post(MomentUpdated::class.java) { MomentUpdated(finalTarget, mediaForMomentList) }
            }
        }
    }

    /**
     * Posts the delete event before removing the item and does not touch storage, so the stored
     * list still holds the moment until the next save or clear.
     */
    fun removeMoment(id: String) {
        cachedMoments.indexOfFirst { it.location == id }.let {
            if (it < 0) {
                return
            }
            val target = cachedMoments[it]

            postDeleteEvent(target.location)

            cachedMoments.remove(target)
        }
    }

    /** A media as a moment item holds it. */
    private fun momentMedia(media: Media) = MediaForMoment(media.id, media.childIds ?: listOf(media.childId), media.videoCoverUrl,
        media.mimeType, media.uri, media.height, media.width, if (media.mediaType == MediaType.VIDEO) "video" else "photo")

    /**
     * The id posted is the moment's location, the same key the edit methods search by.
     */
    fun postDeleteEvent(momentId: String) {
        eventBus.post(MomentDeleteEvent::class.java) { MomentDeleteEvent(momentId) }
    }

    /**
     * Handles the response the same way as getMoments but has no unauthorized case and changes no
     * state. Every ApiResult becomes null; a SuccessResult's data is cast to
     * Payload<MomentDetail>, and that payload's data, which may itself be null, is returned.
     */
    suspend fun fetchMomentDetail(type: MomentType, id: String): MomentDetail? {
        val result = try {
            val resp = withIoContext {
                MomentActionServiceProxy.delegate.fetchActionDetail(type.value, id)
            }
            val body = resp.body()
            if (!resp.isSuccessful) {
                val errorJson = resp.errorBody()?.string()
                val type: ParameterizedType = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val errorPayload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(errorJson ?: "", type, false)
                when {
                    errorPayload == null -> ApiResult.NoPayload(resp.message(), resp)
                    errorPayload.code == "unauthorized" ->
                        ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
                    else -> ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
                }
            } else if (body != null && resp.code() != 204 && resp.code() != 205) {
                SuccessResult("ok", resp.message(), body, resp)
            } else {
                ApiResult.NoPayload(resp.message(), resp)
            }
        } catch (e: JsonEncodingException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: IOException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: JsonDataException) {
            ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
        }

        val payload = when (result) {
            is ApiResult -> null
            is SuccessResult -> result.data as Payload<MomentDetail>
        }
        return payload?.data
    }
}
