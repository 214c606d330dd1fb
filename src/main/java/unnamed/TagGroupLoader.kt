/*
 * Builds the tag groups for the tag group screen. Cached media of the tag are bucketed per tag
 * name, then the server's tag list for the same tag adds groups that have no cached media. The
 * combined list is sorted and handed to the screen's adapter. A loading coroutine is launched
 * through launchMain before any work and cancelled after the network call, whatever its outcome.
 * The refresh indicator and the empty-state text are updated in the same pass.
 */
package unnamed

import com.netease.boo.model.Media
import com.netease.boo.model.PhotoStatus
import com.netease.boo.model.TagGroup
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.TagsResp
import com.netease.boo.ui.TagGroupActivity
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

class TagGroupLoader(private val activity: TagGroupActivity, private val mediaTag: String) {
    suspend fun load() {
        val loading = activity.launchMain { TagGroupLoadingCoroutine(activity).invoke() }
        // Keyed by tag name: a non-null list holds that tag's cached media, oldest first, and a
        // null value marks a tag known only from the server.
        val savedGroups: MutableMap<String, MutableList<Media>?> = mutableMapOf()

        // A media with tags x and y is added to both groups, and only media with at least one tag
        // and status OK or UPLOAD_OK count.
        MediaCacheRepository.getMediaList(mediaTag)
                .filter { it.tags.isNotEmpty() && (it.status == PhotoStatus.OK || it.status == PhotoStatus.UPLOAD_OK) }
                .sortedWith(MediaTimeComparator(false))
                .forEach { media ->
                    media.tags.forEach { tag ->
                        if (!savedGroups.containsKey(tag)) {
                            savedGroups[tag] = mutableListOf()
                        }
                        savedGroups[tag]?.add(media)
                    }
                }

        // Folds the reply into one result. A non-2xx reply's error body is read as a Payload. A
        // 2xx reply with a body, except 204 and 205, succeeds. Anything else has no payload. IO
        // and JSON failures become error results instead of being thrown.
        val result = try {
            val resp = withDefaultContext { TagApi2.api.getTags(listOf(mediaTag)) }
            val code = resp.code()
            val body = resp.body()
            if (code !in 200..299) {
                val errorJson = resp.errorBody()?.string()
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val payload: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(errorJson ?: "", type, false)
                when {
                    payload == null -> ApiResult.NoPayload(resp.message(), resp)
                    // unauthorized is reported like any other server error
                    payload.code == "unauthorized" -> ApiResult.NotOK(payload.code, payload.message, payload, resp)
                    else -> ApiResult.NotOK(payload.code, payload.message, payload, resp)
                }
            } else if (body != null && code != 204 && code != 205) {
                SuccessResult("ok", resp.message(), body, resp)
            } else {
                ApiResult.NoPayload(resp.message(), resp)
            }
        } catch (e: JsonEncodingException) {
            ExceptionFactory.createError(e, "Android Local: Network Error",
                    "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
        } catch (e: IOException) {
            ExceptionFactory.createError(e, "Android Local: Network Error",
                    "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
        } catch (e: JsonDataException) {
            ErrorResultFactory.newErrorResult(e, "Android Local: Network Error",
                    "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
        }

        // On any non-success result, the cached groups are shown alone.
        if (result is SuccessResult<*>) {
            val response = (result.data as Payload<*>).data as TagsResp
            // set null to know it is not in cache.
            val tagDetailSet: MutableSet<String> = mutableSetOf()
            response.childTags.forEach {
                val pubTags = it.tags
                val pubTagList = pubTags.map { tag -> tag.tagName }
                tagDetailSet.addAll(pubTagList)
            }
            // The set keeps a tag listed under several child tags once, and a tag that already has
            // cached media keeps its list.
            tagDetailSet.sorted().forEach {
                if (!savedGroups.containsKey(it)) {
                    savedGroups[it] = null
                }
            }
        }

        // Both sorts are stable, so size decides and name only breaks ties. Sizes 3 "b", 3 "a" and
        // a null group "c" end as a, b, c.
        val sortedResult = savedGroups.map { TagGroup(it.key, it.value) }
                .sortedWith(TagNameComparator())
                .sortedWith(TagSizeComparator())

        activity.viewBinding.refreshLayout.isRefreshing = false
        // The delayed spinner is called off, or hidden if it already shows, whatever the result.
        loading.cancel()
        activity.viewBinding.loadingView.setLoaded()
        // Empty only when neither the cache nor the server yielded any tag.
        if (sortedResult.isEmpty()) {
            activity.viewBinding.emptyTagGroupTextView.fadeIn()
        } else {
            activity.viewBinding.emptyTagGroupTextView.setGone()
        }

        (activity.viewBinding.tagGroupRecyclerView.adapter as TagGroupAdapter).apply {
            // The whole list is replaced, so every row is redrawn.
            tagGroups = sortedResult
            notifyDataSetChanged()
        }
    }
}
