/*
 * Loads the user's own tags and recommended tags from the tag API, turns the HTTP response or any
 * thrown network or JSON exception into a result object, and fills the activity's tag flow
 * layouts. run() starts the loading view, awaits TagApi2.getTags and builds MediaTag lists only
 * when a success payload carries data. Those lists are written through the shared userTags and
 * recommendTags refs, so the caller sees them after run() returns, and the click handlers later
 * read and change them in place. Choosing a tag updates activity.selectedTags, refreshes the
 * selected-tag adapter and enables the confirm button.
 */
package unnamed

import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.TagsResp
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import retrofit2.Response
import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * Implements a suspend function type over CoroutineScope, so an instance can be passed wherever
 * such a coroutine block is expected.
 */
class LoadTagsCoroutine(
    private val activity: BaseSelectTagActivity,
    private val userTags: Ref.ObjectRef<List<MediaTag>>,
    private val recommendTags: Ref.ObjectRef<List<MediaTag>>,
    private val initialTags: List<String>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; all work happens in run().
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        activity.viewBinding.loadingView.restartLoading()
        val result = try {
            val response: Response<Payload<TagsResp>> = coroutineScope { TagApi2.getTags(initialTags) }
            val code = response.code()
            val body = response.body()
            if (code !in 200..299) {
                // Error responses carry a payload without data
                val errorJson = response.errorBody()?.string()
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val errorPayload = MoshiJson.INSTANCE.fromJson(errorJson ?: "", type, false) as Payload<NullData>?
                if (errorPayload == null) {
                    ApiResult.NoPayload(response.message(), response)
                } else if (errorPayload.code == "unauthorized") {
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, response)
                } else {
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, response)
                }
            } else if (body != null && code != 204 && code != 205) {
                SuccessResult("ok", response.message(), body, response)
            } else {
                ApiResult.NoPayload(response.message(), response)
            }
        } catch (e: JsonEncodingException) {
            // Malformed JSON and I/O failures both become the same network error.
            // JsonDataException, meaning the JSON is well formed but has the wrong shape, becomes
            // a data error through a different factory.
            ExceptionFactory.createError(
                e, "Android Local: Network Error",
                "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e
            )
        } catch (e: IOException) {
            ExceptionFactory.createError(
                e, "Android Local: Network Error",
                "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e
            )
        } catch (e: JsonDataException) {
            ErrorResultFactory.newErrorResult(
                e, "Android Local: Network Error",
                "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e
            )
        }
        // Only SuccessResult yields a payload. Every ApiResult variant maps to null, so on failure
        // both refs and layouts stay as they were.
        val payload = when (result) {
            is ApiResult<*> -> {
                null
            }
            is SuccessResult -> {
                result.data as Payload<TagsResp>
            }
        }
        val data = payload?.data
        // The loading view is marked loaded before the data check, so it stops on failure as well.
        activity.viewBinding.loadingView.setLoaded()
        if (data != null) {
            // The LinkedHashSet removes duplicate names across child groups while keeping
            // first-seen order. Each name becomes a MediaTag that starts selected if it is already
            // in activity.selectedTags.
            userTags.element = data.childTags.flatMapTo(LinkedHashSet()) { it.tags.map { it.tagName } }.toList().map {
                MediaTag(it, activity.selectedTags.contains(it))
            }.toMutableList()
            // Recommended tags only fill the list up to 20 tags in total
            val recommendTagNames = if (userTags.element.size >= 20) {
                emptyList()
            } else {
                data.recommendTags.filterNot { it in userTags.element.map { it.tagName } }
                    .take(20 - userTags.element.size).toSet().toList()
            }
            recommendTags.element = recommendTagNames.map {
                MediaTag(it, activity.selectedTags.contains(it))
            }.toMutableList()
            (activity.viewBinding.selectedTagFlowLayout.adapter as TagListAdapter).setTags(activity.selectedTags)
            if (userTags.element.isNotEmpty()) {
                activity.viewBinding.userTagFlowLayout.apply {
                    // When selectedTags.size has reached activity.memberId, only a toast is shown.
                    // Otherwise the tag is marked selected, and its name is added to selectedTags
                    // only if it is not already there. Clicking a selected tag never deselects it.
                    adapter = MediaTagAdapter(activity, userTags.element) { position ->
                        if (activity.selectedTags.size >= activity.memberId) {
                            showToast(
                                getStringRes(R.string.add_tag_selected_out_max_size_tip),
                            )
                        } else {
                            if (!userTags.element[position].selected) {
                                userTags.element[position].selected = true
                                (activity.viewBinding.userTagFlowLayout.adapter as MediaTagAdapter).setData(userTags.element)
                            }
                            val tagName = userTags.element[position].tagName
                            if (activity.selectedTags.none { it == tagName }) {
                                activity.selectedTags.add(tagName)
                                (activity.viewBinding.selectedTagFlowLayout.adapter as TagListAdapter).setTags(
                                    activity.selectedTags
                                )
                            }
                            activity.viewBinding.addTagConfirmButton.isEnabled = true
                        }
                    }
                }
            } else {
                // With no user tags, the layout is hidden instead of being given an empty adapter.
                activity.viewBinding.userTagFlowLayout.setGone()
            }
            if (recommendTags.element.isNotEmpty()) {
                activity.viewBinding.recommendTagFlowLayout.apply {
                    // Works the same way as the user-tag handler, but reads and updates the
                    // recommended list. Recommended names exclude the user tags, so a tag is never
                    // shown in both lists.
                    adapter = MediaTagAdapter(activity, recommendTags.element) { position ->
                        if (activity.selectedTags.size >= activity.memberId) {
                            showToast(getStringRes(R.string.add_tag_selected_out_max_size_tip))
                        } else {
                            if (!recommendTags.element[position].selected) {
                                recommendTags.element[position].selected = true
                                (activity.viewBinding.recommendTagFlowLayout.adapter as MediaTagAdapter).setData(
                                    recommendTags.element
                                )
                            }
                            val tagName = recommendTags.element[position].tagName
                            if (activity.selectedTags.none { it == tagName }) {
                                activity.selectedTags.add(tagName)
                                (activity.viewBinding.selectedTagFlowLayout.adapter as TagListAdapter).setTags(
                                    activity.selectedTags
                                )
                            }
                            activity.viewBinding.addTagConfirmButton.isEnabled = true
                        }
                    }
                }
            } else {
                // Also hidden when user tags already reached 20, since no recommended names are
                // taken then.
                activity.viewBinding.recommendTagFlowLayout.setGone()
            }
        }
    }
}
