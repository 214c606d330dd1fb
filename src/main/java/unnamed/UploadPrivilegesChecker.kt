/*
 * Decides whether media may be added or uploaded for a child under a daily free upload quota.
 * Construction starts one request for VIP tickets of the children the user may upload for. The
 * result fills ticketCache, sets ticketsLoaded and emits on eventChannel; until then ticketCache
 * is null, so checks behave as if no ticket exists. canSelectMedia gates each added item against a
 * 100 item cap and the quota, while checkUploadPermission gates the whole selection held by
 * SelectionTrackerHolder. Both read the quota from getRemainingUploadCount, and blocked cases show
 * a MessageDialog and post a PrivilegeDialogEvent.
 */
package unnamed

import com.netease.boo.ui.AlbumStorageActivity
import android.content.Context
import android.widget.Toast
import com.netease.boo.model.Child
import com.netease.boo.model.LocalMedia
import com.netease.boo.model.MediaType
import com.netease.boo.model.UploadPrivileges
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.VipTicketResp
import com.netease.boo.ui.WebActivity
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

class UploadPrivilegesChecker(
    val coroutineScope: CoroutineScope,
    val context: Context
) {
    /**
     * Maps child id to its ticket; stays null until the request finishes and also after any failed
     * response.
     */
    var ticketCache: Map<String, VipTicketResp>? = null

    /**
     * Becomes true after the request ends, successfully or not, so it marks completion rather than
     * success.
     */
    var ticketsLoaded: Boolean = false

    /**
     * Created with no replay, so an emit with no active collector is dropped; late collectors
     * should check ticketsLoaded instead of waiting for an event.
     */
    val eventChannel: MutableSharedFlow<Unit> = MutableSharedFlow()

    init {
        // Only children where the user holds MemberRole.UPLOAD are sent in the ticket request.
        val children = ChildrenRepository.getChildrenCopy()
        val filtered = ArrayList<Child>()
        for (element in children) {
            val role = MemberRole.UPLOAD
            if (element.hasPermissions(role)) {
                filtered.add(element)
            }
        }
        val myChildIds = ArrayList<String>(filtered.size)
        for (item in filtered) {
            myChildIds.add(item.id)
        }
        coroutineScope.launchMain {
            val payload: Payload<Map<String, VipTicketResp>>? = try {
                val res = withDefaultContext {
                    ChildApi.getVipTickets(myChildIds)
                }
                val code = res.code()
                val body = res.body()
                // Error bodies are parsed as Payload<NullData> but the result is discarded; any
                // non-2xx status yields a null payload.
                if (code !in 200..299) {
                    val string = res.errorBody()?.string().orEmpty()
                    // 错误响应体只做解析
                    val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                    val errorBody: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(string, type, false)
                    null
                } else if (body != null && code != 204 && code != 205) {
                    body
                } else {
                    null
                }
            } catch (e: JsonEncodingException) {
                null
            } catch (e: IOException) {
                null
            } catch (e: JsonDataException) {
                null
            }
            ticketCache = payload?.data
            ticketsLoaded = true
            eventChannel.emit(Unit)
        }
    }

    fun checkUploadPermission(child: Child, onSuccess: () -> Unit) {
        val uploading = SelectionTrackerHolder.get().items

        // Children not over their limit skip all dialogs. When a child is over it, an available
        // ticket takes priority, then the basic_upload quota path, and otherwise the album-full
        // upgrade dialog.
        if (child.wouldExceedLimit(0)) {
            val vipTicketResp = ticketCache?.get(child.id)
            if (vipTicketResp != null) {
                val childId = child.id
                AnalyticsBusHolder.post(PrivilegeDialogEvent("show", 10, childId))
                MessageDialog(context, vipTicketResp.remindContent).apply {
                    cancelable = false
                    negativeText = "取消"
                    negativeCallback = { AnalyticsBusHolder.post(PrivilegeDialogEvent("cancel", 10, childId)) }
                    positiveText = "马上领取"
                    // onSuccess is handed to TicketBindingConfirmAction rather than called here.
                    positiveCallback = { TicketBindingConfirmAction(childId, this@UploadPrivilegesChecker, vipTicketResp, onSuccess).invoke() }
                    show()
                }
                return
            }
            if (child.privileges.contains("basic_upload")) {
                val uploadingCount = uploading.size
                val containsVideo = uploading.any { it.data.type == MediaType.VIDEO }
                val remainingCount = getRemainingUploadCount(child)
                // Any video in the selection fails the check. With 5 remaining, a selection of 5
                // photos passes, while 6 photos or 0 remaining open the limit dialog.
                if (!containsVideo && remainingCount > 0 && remainingCount - uploadingCount >= 0) {
                    onSuccess()
                } else {
                    AnalyticsBusHolder.post(PrivilegeDialogEvent("show", 9, child.id))
                    MessageDialog(context, "您今日只可再为${child.name}上传${remainingCount}张照片").apply {
                        cancelable = false
                        negativeText = context.getString(R.string.cancel)
                        negativeCallback = { PrivilegeCloseAction(child).invoke() }
                        positiveText = "升级VIP"
                        positiveCallback = { UpgradePrivilegeAction(this@UploadPrivilegesChecker, child).invoke() }
                        show()
                    }
                }
            } else {
                AnalyticsBusHolder.post(PrivilegeDialogEvent("show", 12, child.id))
                MessageDialog(context, "${child.name}的相册容量已满，立即升级VIP畅享无限空间").apply {
                    cancelable = false
                    negativeText = context.getString(R.string.cancel)
                    negativeCallback = { AnalyticsBusHolder.post(PrivilegeDialogEvent("close", 12, child.id)) }
                    positiveText = "升级"
                    // The storage page opens only when the context implements Launchable;
                    // otherwise the click just records the event.
                    positiveCallback = {
                        AnalyticsBusHolder.post(PrivilegeDialogEvent("click", 12, child.id))
                        (context as? Launchable)?.let { AlbumStorageActivity.start(it, null, child.id, "privilege_dialog") }
                    }
                    show()
                }
            }
        } else {
            onSuccess()
        }
    }

    /**
     * 检查该媒体是否可选择
     */
    fun canSelectMedia(child: Child, localMedia: LocalMedia): Boolean {
        val uploading = SelectionTrackerHolder.get().items
        val uploadingCount = uploading.size

        // The count includes the item being added: with 99 selected the 100th is allowed, but with
        // 100 selected a toast shows and false is returned.
        if (100 < uploadingCount + 1) {
            Toast.makeText(context, context.getString(R.string.local_media_preview_selecting_limit_exceeded, 100), Toast.LENGTH_LONG).show()
            return false
        }

        val containsVideo = localMedia.type == MediaType.VIDEO
        val remainingCount = getRemainingUploadCount(child)
        val result = if (child.wouldExceedLimit(0)) {
            // Only the basic_upload quota path without a cached ticket can reject here; a ticket,
            // or a child lacking basic_upload, leaves selection open.
            if (ticketCache?.get(child.id) == null &&
                child.privileges.contains("basic_upload")
            ) {
                val onlyPhoto = !containsVideo
                // This counts the new item too: remaining 3 with 2 already selected gives 3 - 3 =
                // 0, which is allowed; with 3 selected it is -1 and the limit dialog shows.
                val remainingEnough = remainingCount > 0 && remainingCount - (uploadingCount + 1) >= 0
                if (onlyPhoto && remainingEnough) {
                    true
                } else run {
                    // 超过限制，展示弹窗，否则可以继续添加
                    showLimitDialog(child, remainingCount)
                    false
                }
            } else {
                true
            }
        } else {
            true
        }
        return result
    }

    /**
     * Returns the child's full privilegeBasicUploadNum when the preferences, the current user's
     * list or the child's entry is missing; the return inside the lets exits the function
     * directly.
     */
    fun getRemainingUploadCount(child: Child): Int {
        AppPreferences.uploadPrivileges?.let { map ->
            val uploadPrivilegesList = map[AppPreferences.user?.userId]

            uploadPrivilegesList?.let {
                var uploadPrivileges: UploadPrivileges? = null
                for (element in uploadPrivilegesList) {
                    if (element.childId == child.id) {
                        uploadPrivileges = element
                        break
                    }
                }

                uploadPrivileges?.let { privileges ->
                    val now = Calendar.getInstance()
                    val outOfFreeCount = Calendar.getInstance()

                    now.timeInMillis = System.currentTimeMillis()
                    outOfFreeCount.timeInMillis = privileges.outOfFreeCountTimeMillis

                    // Compares calendar year and day-of-year in the default zone, so a new day
                    // resets the quota even if fewer than 24 hours have passed since
                    // outOfFreeCountTimeMillis.
                    return if (now.get(Calendar.YEAR) > outOfFreeCount.get(Calendar.YEAR) ||
                        (now.get(Calendar.YEAR) == outOfFreeCount.get(Calendar.YEAR) &&
                            now.get(Calendar.DAY_OF_YEAR) > outOfFreeCount.get(Calendar.DAY_OF_YEAR))
                    ) {
                        // 过了零点
                        child.privilegeBasicUploadNum
                    } else {
                        val alreadyUsedFreeCount = privileges.alreadyUsedFreeCount
                        val privilegeBasicUploadNum = child.privilegeBasicUploadNum
                        // A used count at or above the quota clamps to 0: quota 10 with 7 used
                        // gives 3, and with 12 used gives 0.
                        if (alreadyUsedFreeCount < privilegeBasicUploadNum) {
                            privilegeBasicUploadNum - alreadyUsedFreeCount
                        } else {
                            0
                        }
                    }
                }
            }
        }
        return child.privilegeBasicUploadNum
    }

    /**
     * Shows the same message as the quota dialog in checkUploadPermission, but the positive button
     * opens a rules page in WebActivity instead of the upgrade action.
     */
    fun showLimitDialog(child: Child, remainingCount: Int) {
        AnalyticsBusHolder.post(PrivilegeDialogEvent("show", 9, child.id))
        MessageDialog(context, "您今日只可再为${child.name}上传${remainingCount}张照片").apply {
            cancelable = false
            negativeText = context.getString(R.string.cancel)
            negativeCallback = { AnalyticsBusHolder.post(PrivilegeDialogEvent("close", 9, child.id)) }
            positiveText = "了解权益"
            positiveCallback = {
                AnalyticsBusHolder.post(PrivilegeDialogEvent("click", 9, child.id))
                (this@UploadPrivilegesChecker.context as? Launchable)?.let {
                    WebActivity.start(it, "https://app.example/html/homeshare_rule.html?qin_from=privilege_dialog", "")
                }
            }
            show()
        }
    }
}
