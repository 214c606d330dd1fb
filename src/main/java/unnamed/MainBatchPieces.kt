package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.boo.ui.batch.MainBatchActivity
import com.netease.boo.ui.batch.adapter.BatchMediaAdapter
import com.netease.boo.ui.batch.MediaModifyPrivacyActivity
import com.netease.boo.ui.editor.EditorActivity
import com.netease.boo.ui.editor.EditorParams
import com.netease.boo.util.view.LoadingView
import com.netease.boo.util.view.MultiSelectRecyclerView
import com.netease.boo.util.view.NavigationBarView
import com.netease.boo.util.view.ToolbarView
import com.netease.qin.R
import kotlin.jvm.internal.Ref

/** View binding of activity_main_batch, in the form the Android build generates. */
class ActivityMainBatchBinding(
    val root: ConstraintLayout, val addTagTabTextView: TextView, val addressHintImageView: ImageView, val addressHintLayout: FrameLayout,
    val addressHintTextView: TextView, val addressTextView: TextView, val batchBottomLayout: LinearLayout,
    val batchMediaRecyclerView: MultiSelectRecyclerView, val batchTextView: TextView, val batchToolbar: ToolbarView, val bottomLayout: FrameLayout,
    val childAgeTextView: TextView, val dateTextView: TextView, val loadingView: LoadingView, val modifyDateTabTextView: TextView,
    val modifyDescTabTextView: TextView, val moreAddressTextView: TextView, val moreTabTextView: TextView, val navigationBarView: NavigationBarView,
    val selectedHintTextView: TextView, val skipToEditLayout: LinearLayout, val skipToEditTextView: TextView,
    val uploadInfoBottomLayout: ConstraintLayout, val uploadMemberTextView: TextView, val uploadTextView: TextView
)

/** View binding of popup_window_batch_operation: the batch screen's "more" menu. */
class PopupWindowBatchOperationBinding(
    val root: LinearLayout, val copyTextView: TextView, val deleteTextView: TextView, val downloadLayout: ConstraintLayout,
    val downloadTextView: TextView, val permissionTextView: TextView
)

/** View binding of dialog_batch_downloading. */
class DialogBatchDownloadingBinding(
    val root: View, val progressHintTextView: TextView, val failureTextLayout: LinearLayout, val downloadFailedTextView: TextView,
    val failureTextView: TextView, val progressBar: ProgressBar, val cancelDownloadingButton: TextView, val failureLayout: LinearLayout,
    val cancelButton: TextView, val retryButton: TextView
) {
    companion object {
        fun bind(root: View) = DialogBatchDownloadingBinding(root, root.findViewById(R.id.progressHintTextView), root.findViewById(R.id.failureTextLayout),
            root.findViewById(R.id.downloadFailedTextView), root.findViewById(R.id.failureTextView), root.findViewById(R.id.progressBar),
            root.findViewById(R.id.cancelDownloadingButton), root.findViewById(R.id.failureLayout), root.findViewById(R.id.cancelButton),
            root.findViewById(R.id.retryButton))
    }
}

private val MainBatchActivity.batchAdapter get() = viewBinding.batchMediaRecyclerView.adapter as BatchMediaAdapter

/** The toolbar's right text: out of batch mode it enters it; in batch mode it selects all, or none when all are selected. */
class BatchSelectToggleAction(private val activity: MainBatchActivity, private val binding: ActivityMainBatchBinding) : (View) -> Unit {
    override fun invoke(view: View) {
        val adapter = activity.batchAdapter
        if (!adapter.batchMode) {
            activity.setBatchMode(true)
            return
        }
        adapter.selectAll(!adapter.allSelected)
        activity.updateSelectionUI()
    }
}

/** The description tab: the editor opens for the selected media's description, handed back as request 161's "ret_text". */
class BatchDescriptionEditClickListener(private val binding: ActivityMainBatchBinding, private val activity: MainBatchActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val descriptions = activity.batchAdapter.getMediaItems().filter { it.selected }.map { it.media.description ?: "" }.distinct()
        EditorActivity.launch(activity, 161, EditorParams(toolbarTitle = activity.getString(R.string.main_batch_modify_desc),
            hint = activity.getString(R.string.media_desc_editor_hint), originText = descriptions.singleOrNull() ?: ""))
    }
}

/** The "more" tab: the menu of copy, who may see, download and delete over the tab. */
class BatchMoreClickAction(private val activity: MainBatchActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val binding = activity.popupViewBinding
        (binding.root.parent as? android.view.ViewGroup)?.removeView(binding.root)
        val window = PopupWindow(binding.root, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        binding.copyTextView.setClickAction(action = BatchChildPickerClick(activity, window))
        binding.permissionTextView.setClickAction(action = BatchPrivacyButtonListener(activity, window))
        binding.downloadLayout.setClickAction(action = DownloadClickListener(activity, window))
        binding.deleteTextView.setClickAction(action = BatchDeleteAction(activity, window))
        window.showAsDropDown(view)
    }
}

/** The address's hint icon shows where the day's address comes from. */
class BatchAddressHintClickListener(private val binding: ActivityMainBatchBinding) : (View) -> Unit {
    override fun invoke(view: View) {
        binding.addressHintTextView.text = view.context.getString(R.string.main_batch_address_hint)
        binding.addressHintLayout.fadeIn()
    }
}

/** A tap on the address hint closes it. */
class BatchAddressClickListener(private val binding: ActivityMainBatchBinding) : (View) -> Unit {
    override fun invoke(view: View) {
        binding.addressHintLayout.setGone()
    }
}

/** A long press on a cell out of batch mode enters it. */
class BatchMediaOpenHandler(private val activity: MainBatchActivity) : () -> Unit {
    override fun invoke() {
        if (!activity.batchAdapter.batchMode) activity.setBatchMode(true)
    }
}

/** A cell's selection changed: the counts, the tabs and the select-all text follow. */
class MainBatchActivityRefreshAction(private val activity: MainBatchActivity) : () -> Unit {
    override fun invoke() = activity.updateSelectionUI()
}

/** Whether one more selection would pass the screen's limit (it says so when it would). */
class MultiSelectLimitChecker(private val activity: MainBatchActivity, private val recyclerView: MultiSelectRecyclerView) : () -> Boolean {
    override fun invoke(): Boolean {
        val adapter = recyclerView.adapter as BatchMediaAdapter
        if (adapter.getSelectedCount() < adapter.maximumSelectableSize) return false
        recyclerView.showToast(recyclerView.getStringFormat(R.string.main_batch_media_preview_selecting_limit_exceeded, adapter.maximumSelectableSize))
        return true
    }
}

/** "All members" on the privacy screen: the member list goes, and the privacy is public. */
class AllMemberVisibleClickListener(private val activity: MediaModifyPrivacyActivity, private val visibility: Ref.ObjectRef<String>) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.findViewById<ConstraintLayout>(R.id.childMemberLayout).setGone()
        activity.findViewById<ImageView>(R.id.partMemberVisibleCheckImageView).setGone()
        activity.findViewById<ImageView>(R.id.allMemberVisibleCheckImageView).fadeIn()
        activity.findViewById<android.widget.Button>(R.id.doneButton).isEnabled = true
        visibility.element = "public"
    }
}

/** Whether the storage permission for a batch download was given (the analytics event the permission's answer sends). */
class AnalyticsBatchUploadEvent(private val granted: Boolean, private val type: Int) : AnalyticsBusHolder {
    override fun getName() = "batch_download_permission"
    override fun getParams(): Map<String, Any> = mapOf("granted" to granted, "type" to type)
    fun dispatchEvent() = track()
}

/** Empties the download folder of a previous run (DownloadService's temp files). */
internal fun prepareTempDir(dir: java.io.File) {
    dir.deleteRecursively()
    dir.mkdirs()
}

private val failedBatches = mutableSetOf<String>()

/**
 * One of DownloadService's workers: takes the tasks its dispatcher hands on, fetches each into the
 * temp folder (with the media's token) and moves it into place; the batch ends with its last task.
 */
internal suspend fun downloadWorkerJob(channel: kotlinx.coroutines.channels.Channel<DownloadService.DownloadTaskWrapper>) {
    for (wrapper in channel) {
        val error = if (wrapper.status == "cancel") null else try {
            withMainContext { DownloadService.listeners.toList().forEach { it.onTaskStarted(wrapper.batchId, wrapper.task) } }
            DownloadService.httpClient.newCall(DownloadService.buildRequest(wrapper)).execute().use { resp ->
                if (!resp.isSuccessful) "下载失败：${resp.code}" else {
                    val temp = java.io.File(java.io.File(DownloadService.tempDir, wrapper.taskId), wrapper.task.name.substringBefore('?').substringAfterLast('/'))
                    temp.parentFile!!.mkdirs()
                    resp.body!!.byteStream().use { input -> temp.outputStream().use { input.copyTo(it) } }
                    withMainContext { wrapper.task.moveInto(temp) }
                    null
                }
            }
        } catch (e: java.io.IOException) {
            "网络错误，请稍候再试..."
        }
        withMainContext {
            DownloadService.removeTask(wrapper)
            if (error != null) {
                failedBatches += wrapper.batchId
                DownloadService.listeners.toList().forEach { it.onTaskFailed(wrapper.batchId, wrapper.task, error) }
            }
            val left = (DownloadService.taskCounts[wrapper.batchId] ?: 1) - 1
            if (left > 0) DownloadService.taskCounts[wrapper.batchId] = left else {
                DownloadService.taskCounts.remove(wrapper.batchId)
                val success = failedBatches.remove(wrapper.batchId).not()
                DownloadService.listeners.toList().forEach { it.onTaskDone(wrapper.batchId, success) }
            }
        }
    }
}

/** The download dialog's buttons after a cancel: the batch is dropped, and so is the dialog. */
fun BatchDownloadDialogFragment.updateButtons(cancelable: Boolean, retryable: Boolean) {
    if (!cancelable && !retryable) dismiss()
}

/** "Cancel" after a failed batch closes the dialog. */
class BatchCloseClickHandler(private val dialog: BatchDownloadDialogFragment) : (View) -> Unit {
    override fun invoke(view: View) = dialog.dismiss()
}

/** "Retry" after a failed batch downloads its failed tasks again. */
class BatchRetryClickHandler(private val dialog: BatchDownloadDialogFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.showProgressState()
        dialog.viewBinding.progressBar.max = dialog.failedTasks.size
        dialog.updateProgress(0)
        dialog.coroutineScope.launchMain { dialog.retryDownloading() }
    }
}

/** A user opened a page of the album (the batch screen's selection reports it). */
class AlbumPageEvent(private val userId: String, private val page: PageSource) : AnalyticsBusHolder {
    enum class PageSource { MAIN_BATCH_PAGE }

    override fun getName() = "album_page"
    override fun getParams(): Map<String, Any> = mapOf("user_id" to userId, "page" to page.name.lowercase())
}

/**
 * MediaSaver's save of a video before Android 10, once the storage permission is asked
 * (PermissionResultHandler, missing): granted, the video goes under Movies for the gallery to scan,
 * and into the app's storage when asked; refused, [onRefused] runs.
 */
class VideoPermissionRequest(
    private val hadPermission: Boolean, private val activity: LockCheckActivity, private val bytes: ByteArray?, private val file: java.io.File?,
    private val toGallery: Boolean, private val title: String?, private val toAppDir: Boolean, private val description: String?,
    private val onResult: (android.net.Uri?, java.io.File?) -> Any?, private val onRefused: (() -> Any?)?
) : PermissionRequester.Callback() {
    override fun onGranted() {
        val fileName = MediaSaver.INSTANCE.hashFileName(bytes, file, "mp4") ?: return run { onResult(null, null) }
        var saved: java.io.File? = null
        if (toGallery) {
            val dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MOVIES)
            saved = MediaSaver.INSTANCE.copyFileTo(bytes, file, java.io.File(dir, fileName))
            saved?.let { android.media.MediaScannerConnection.scanFile(activity, arrayOf(it.path), null, null) }
        }
        if (toAppDir) {
            saved = MediaSaver.INSTANCE.copyFileTo(bytes, file, java.io.File(java.io.File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DCIM), "public"), fileName))
        }
        onResult(null, saved)
    }

    override fun onDenied() {
        if (!hadPermission) onRefused?.invoke()
    }

    override fun onDeniedPermissions(denied: ArrayList<String>) = onDenied()
}
