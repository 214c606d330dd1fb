/*
 * Takes media that another app shares into this one and gets it ready for upload. loadUploadInfo
 * reads the intent action and handles either one stream or a list of streams. It runs checkLogin
 * and then checkUploadPermissions first; either check can show a dialog or relaunch the app and
 * finish this page. The companion loadSelectedMedia clears the shared selection tracker and caps
 * the uris at 100. It queries the uris off the main thread, fills in missing timestamps, adds the
 * selectable items to the tracker and returns only those. A SecurityException gives an empty list
 * and a dialog whose confirm button finishes the activity.
 */
package com.netease.boo.ui.upload

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.netease.boo.model.LocalMedia
import com.netease.boo.model.MediaType
import com.netease.qin.R
import java.util.Locale
import unnamed.AppPreferences
import unnamed.ChildrenRepository
import unnamed.FinishActivityAction
import unnamed.LocalMediaItem
import unnamed.LocalMediaRepository
import unnamed.MemberRole
import unnamed.MessageDialog
import unnamed.PageContract
import unnamed.SelectionTrackerHolder
import unnamed.UploadInfoActivity
import unnamed.ViewUtils
import unnamed.launchMain
import unnamed.sendMediaUploadCoroutine
import unnamed.uploadMediaSelection
import unnamed.withDefaultContext

class SystemUploadInfoActivity : UploadInfoActivity(), PageContract {

    companion object {
        @JvmStatic
        suspend fun loadSelectedMedia(
            activity: SystemUploadInfoActivity,
            list: List<Uri>
        ): List<LocalMedia> {
            var tempList = list
            // The shared tracker is cleared first so items from an earlier selection never mix
            // with this share, and only the selectable items from this call are added to it below.
            SelectionTrackerHolder.get().clearAll()
            // For example, 130 shared uris show a toast and keep the first 100. toList copies the
            // sublist, so tempList no longer views the caller's list.
            if (tempList.size > 100) {
                val dialogMsg = String.format(activity.getString(R.string.upload_info_selecting_limit_exceeded), 100)
                ViewUtils.showToast(activity, dialogMsg)
                tempList = tempList.subList(0, 100).toList()
            }
            return try {
                val contentResolver = activity.contentResolver
                // contentResolver is read on the calling side before the query runs in the default
                // context, off the main thread.
                val selectedList = withDefaultContext {
                    LocalMediaRepository.queryMedia(tempList, contentResolver, activity)
                }

                val currentBrand = Build.MANUFACTURER
                val notSupportBrand = listOf("xiaomi", "huawei")
                val hasExifInfo = selectedList.any { it.type == MediaType.IMAGE && it.timeTakenMicros > 0 }
                // The warning needs results, a manufacturer on the list and no image with a
                // positive taken time. Locale.ENGLISH keeps the lowercasing the same on every
                // device locale, and the dialog does not stop the processing below.
                if (selectedList.isNotEmpty() && currentBrand.lowercase(Locale.ENGLISH) in notSupportBrand && !hasExifInfo) {
                    MessageDialog(activity, activity.getString(R.string.upload_info_can_not_parse_exif)).apply {
                        negativeText = activity.getString(R.string.upload_info_can_not_parse_exif_dialog_negative)
                        negativeCallback = null
                        positiveText = activity.getString(R.string.upload_info_can_not_parse_exif_dialog_confirm)
                        positiveCallback = {}
                    }.show()
                }

                val currentChild = ChildrenRepository.getCurrentChild()
                val childList = ChildrenRepository.getChildrenCopy()
                // The vip limits apply to every item if any child has enableVipMedia, even when
                // that child is not the current child; otherwise nonVip is used.
                val hasUploadPermission = childList.any { it.enableVipMedia }
                val limitConfig = AppPreferences.androidConfig.let {
                    if (hasUploadPermission) it.vip else it.nonVip
                }
                selectedList.forEach {
                    // Selectability is decided here, before the missing-time fill below, so it is
                    // judged on the item's original time.
                    it.updateSelectable(currentChild, limitConfig, false)
                    // An item with no positive taken time gets the current time in microseconds
                    // for all three time fields; for example, 1,500 ms becomes 1,500,000 µs.
                    if (it.timeTakenMicros <= 0) {
                        val time = System.currentTimeMillis() * 1000  // ms to us
                        it.timeTakenMicros = time
                        it.fileTimeMicros = time
                        it.originalTimeMicros = time
                    }
                    if (it.isSelectable) {
                        SelectionTrackerHolder.get().addOrReplaceItem(LocalMediaItem(it))
                    }
                }

                // One toast covers any number of rejected items, and the returned list matches
                // what was added to the tracker.
                if (selectedList.any { !it.isSelectable }) {
                    ViewUtils.showToast(activity, activity.getString(R.string.upload_info_filter_unsupported))
                }
                selectedList.filter { it.isSelectable }
            } catch (e: SecurityException) {
                MessageDialog(activity, activity.getString(R.string.upload_info_can_not_have_reading_permission)).apply {
                    positiveText = activity.getString(R.string.confirm)
                    positiveCallback = {
                        activity.finish()
                    }
                }.show()
                emptyList()
            }
        }
    }

    override fun loadUploadInfo() {
        // Only these two actions are handled, so any other action, or a null intent, leaves the
        // page as it is.
        when (intent?.action) {
            Intent.ACTION_SEND -> {
                // Login is checked first so a logged-out user never sees the album dialogs; each
                // failing check handles its own exit.
                if (!checkLogin()) return
                if (!checkUploadPermissions()) return
                @Suppress("DEPRECATION")
                val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                uri?.run {
                    launchMain { sendMediaUploadCoroutine(this@SystemUploadInfoActivity, this@run) }
                }
            }
            Intent.ACTION_SEND_MULTIPLE -> {
                if (!checkLogin()) return
                if (!checkUploadPermissions()) return
                @Suppress("DEPRECATION")
                intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)?.run {
                    launchMain { uploadMediaSelection(this@run, this@SystemUploadInfoActivity)() }
                }
            }
        }
    }

    private fun checkUploadPermissions(): Boolean {
        val childCount = ChildrenRepository.childCount
        val childList = ChildrenRepository.getChildrenCopy()
        // This is true both for no children and for children where none grant the UPLOAD role.
        val badCondition1 = childList.isEmpty() || childList.none { it.hasPermissions(MemberRole.UPLOAD) }

        // An empty album takes priority over missing permission, so at most one dialog is shown.
        if (childCount <= 0) {
            MessageDialog(this@SystemUploadInfoActivity, getString(R.string.upload_info_empty_album)).apply {
                positiveText = getString(R.string.confirm)
                // Confirm reopens the app's launch intent on top of its task with a hint to create
                // an album. Both buttons finish this page, and the dialog cannot be dismissed
                // otherwise.
                positiveCallback = {
                    val intent = packageManager.getLaunchIntentForPackage(packageName)
                    if (intent != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                        ViewUtils.showToast(this@SystemUploadInfoActivity, getString(R.string.upload_info_create_album))
                    }
                    finish()
                }
                negativeText = getString(R.string.cancel)
                negativeCallback = FinishActivityAction(this@SystemUploadInfoActivity)
                cancelable = false
            }.show()
        } else if (badCondition1) {
            MessageDialog(this@SystemUploadInfoActivity, getString(R.string.upload_info_can_not_have_uploading_permission)).apply {
                positiveText = getString(R.string.confirm)
                positiveCallback = {
                    val intent = packageManager.getLaunchIntentForPackage(packageName)
                    if (intent != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                    }
                    finish()
                }
                cancelable = false
            }.show()
        }
        // The result mirrors the dialog conditions: it is true only when neither dialog was shown.
        return childCount > 0 && !badCondition1
    }

    private fun checkLogin(): Boolean {
        val token = AppPreferences.getToken()
        // With no token, the app's entry screen is opened with a login hint, this page finishes,
        // and the returned false stops the caller.
        if (token == null) {
            val intent = packageManager.getLaunchIntentForPackage(packageName)
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                ViewUtils.showToast(this@SystemUploadInfoActivity, getString(R.string.upload_info_login))
            }
            finish()
        }
        return token != null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For request 2721, a cancelled result finishes this page. Other results for that code are
        // ignored and not passed to super.
        if (requestCode == 2721) {
            if (resultCode == Activity.RESULT_CANCELED)
                finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override val pageName: String
        get() = "上传信息页-系统分享上传"

    override fun getPageTitle(): String = "sys_share"
}
