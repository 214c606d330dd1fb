/*
 * Uploads the chosen media for the chosen children through the repository, then rewrites the
 * current user's stored free-upload counts and closes the activity with an OK result. The upload
 * call runs first. Only after it returns are the counts updated. A child gets a record only when
 * it would exceed its limit and holds "basic_upload". Its count adds to the stored one if the
 * stored time falls on the same calendar day as now, and otherwise starts over.
 */
package unnamed

import android.app.Activity
import com.netease.boo.model.Child
import com.netease.boo.model.UploadPrivileges
import com.netease.boo.repository.UploadRepository
import com.netease.boo.ui.upload.UploadSelectChildActivity
import java.util.Calendar

suspend fun UploadSelectChildActivity.uploadMediaCoroutine(
    childrenSelections: List<Child>,
    mediaSelections: List<LocalMediaItem>,
    feedbackOption: String,
    customFeedback: List<String>
) {
    UploadRepository.uploadMedia(
        contentResolver,
        uploadFrom,
        childrenSelections,
        mediaSelections.map { it.data },
        feedbackOption,
        customFeedback
    )
    // Every qualifying child is charged the full number of items, so 3 items for 2 children adds 3
    // to each child.
    val usedCount = mediaSelections.size
    val uploadPrivileges = AppPreferences.uploadPrivileges?.toMap() ?: mapOf()
    val user = AppPreferences.user!!.userId
    val mineUploadPrivilegeList = uploadPrivileges[user] ?: listOf()
    val nowTime = System.currentTimeMillis()
    val newUploadPrivileges = mutableListOf<UploadPrivileges>()
    childrenSelections.forEach { child ->
        val needUpdate = child.wouldExceedLimit() &&
                child.privileges.contains("basic_upload")
        val oldValue =
            mineUploadPrivilegeList.find { privilege -> privilege.childId == child.id }
        val newValue =
            when {
                // A null here leaves the child out of the new list, so any record it had before is
                // dropped.
                !needUpdate -> null
                oldValue == null ->
                    UploadPrivileges(
                        child.id,
                        usedCount,
                        nowTime
                    )
                else -> {
                    val nowCalendar = Calendar.getInstance()
                    val oldCalendar = Calendar.getInstance()
                    nowCalendar.timeInMillis = nowTime
                    oldCalendar.timeInMillis = oldValue.outOfFreeCountTimeMillis
                    // The used count only accumulates within the same day; otherwise it starts over
                    if (nowCalendar.get(Calendar.YEAR) == oldCalendar.get(Calendar.YEAR) &&
                        nowCalendar.get(Calendar.DAY_OF_YEAR) == oldCalendar.get(Calendar.DAY_OF_YEAR)
                    ) {
                        // For example, 2 stored earlier today plus 3 now gives 5, stamped with the
                        // current time.
                        UploadPrivileges(
                            oldValue.childId,
                            oldValue.alreadyUsedFreeCount + usedCount,
                            nowTime
                        )
                    } else {
                        UploadPrivileges(
                            oldValue.childId,
                            usedCount,
                            nowTime
                        )
                    }
                }
            }
        if (newValue != null) {
            newUploadPrivileges.add(newValue)
        }
    }
    // All users' lists are copied into a mutable map so other users' entries survive, and only the
    // current user's list is replaced.
    val newUploadPrivilegeMap =
        uploadPrivileges.toMap<String, List<UploadPrivileges>, MutableMap<String, List<UploadPrivileges>>>(
            linkedMapOf()
        )
            .apply {
                this[AppPreferences.user!!.userId] = newUploadPrivileges
            }
    AppPreferences.uploadPrivileges = newUploadPrivilegeMap
    // The result is set before finish() so the caller receives it.
    setResult(Activity.RESULT_OK)
    finish()
}
