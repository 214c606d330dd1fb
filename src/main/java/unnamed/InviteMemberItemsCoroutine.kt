/*
 * Loads the relation choices for the invite screen for one child. It fetches that child's members
 * on the IO context and turns the HTTP response into a SuccessResult or an ApiResult. A NotOK
 * result is shown as a toast on the main thread. Relations already held by a confirmed member are
 * dropped, except OTHER. The remaining relations replace the selector adapter's items, and the
 * loading view ends as loaded or failed. InviteMemberItemsCoroutine wraps this load as a suspend
 * function over a coroutine scope.
 */
package unnamed

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.model.Child
import com.netease.boo.model.Relation
import com.netease.boo.model.server.MultiChildMembersRespData
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.InviteMemberActivity
import com.netease.boo.util.view.LoadingView
import com.squareup.moshi.Types
import com.netease.qin.R
import java.io.IOException

suspend fun InviteMemberActivity.loadMemberItems(child: Child) {
    val loadingView = findViewById<LoadingView>(R.id.inviteMemberLoadingView)
    loadingView.restartLoading()
    val result = try {
        val response = withIoContext { MemberApi.getMembersByChildIds(listOf(child.id), false) }
        val code = response.code()
        val body = response.body()
        // Any status outside 200 to 299 is treated as an error response.
        if (!(200 <= code && code < 300)) {
            // A failed request carries the server's error code and message in its error body
            val errorText = response.errorBody()?.string()
            val errorPayload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(
                errorText ?: "",
                Types.newParameterizedType(Payload::class.java, NullData::class.java),
                false
            )
            // An error body that is missing or cannot be parsed still yields a result, carrying
            // only the HTTP status message.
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
    } catch (e: com.squareup.moshi.JsonEncodingException) {
        ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: IOException) {
        ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: com.squareup.moshi.JsonDataException) {
        ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
    }
    // Every ApiResult yields a null payload, so the failed state set at the end also covers server
    // and network errors.
    val payload = when (result) {
        is ApiResult -> {
            if (result is ApiResult.NotOK) {
                withMainContext {
                    // An "unauthorized" code gets a fixed expired-login message instead of the
                    // server's own text.
                    ViewUtils.showToast(this@loadMemberItems, if (result.code == "unauthorized") "登录已过期，请重新登录" else result.message)
                }
            }
            null
        }
        is SuccessResult -> {
            result.data
        }
    }
    val multiChildMembers = payload?.data
    multiChildMembers?.also {
        // Only the entry for this child counts, and members that map to null are skipped. A
        // missing entry gives an empty list, which is treated as a failed load.
        val members = multiChildMembers.find { it.childId == child.id }?.confirmedMembers?.mapNotNull { it.toMember() } ?: emptyList()
        if (members.isEmpty()) {
            loadingView.setFailed("家人列表加载失败，可点击重试")
            // Returning here skips the fallback at the end, which handles only a null member list.
            return
        }
        val items = listOf<Relation?>(
            Relation.FATHER, Relation.MATHER, Relation.GRANDPA, Relation.GRANDMA, Relation.MATERNAL_GRANDPA, Relation.MATERNAL_GRANDMA, Relation.OTHER
        ).mapNotNull {
            // For example, if the confirmed members are FATHER and MATHER, five choices remain:
            // the four grandparents and OTHER.
            val isSelectable = it == Relation.OTHER || members.none { member -> member.type == it }
            if (isSelectable) it else null
        }.mapNotNull {
            MemberItem(it.displayName, it)
        }.toList()
        loadingView.setLoaded()
        (findViewById<RecyclerView>(R.id.memberSelectorRecyclerView).adapter as MemberSelectAdapter).let { adapter ->
            adapter.items.clear()
            adapter.items.addAll(items)
            adapter.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.inviteMemberPrefixTextView).fadeIn()
    }
    multiChildMembers ?: loadingView.setFailed("家人列表加载失败，可点击重试")
}

/** The invite screen's relation list load, as the screen and its retry start it. */
class InviteMemberItemsCoroutine(private val activity: InviteMemberActivity, private val child: Child) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope is not used; the call only runs the load for the stored activity and child.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = activity.loadMemberItems(child)
}
