/*
 * Shows a non-cancelable progress dialog for the FileMover tasks held in the static batchTasks
 * list. onViewCreated sizes the progress bar to that list, launches BatchDownloadCoroutine on a
 * main-thread scope and registers batchListener with DownloadService.listeners. The listener
 * ignores events whose batch id differs from batchId, advances the bar, collects failures, and at
 * the end either dismisses the dialog or switches to the failure layout. The downloadSucceeded
 * flag lets onResume finish a dismissal skipped while state was saved, and onDestroyView
 * unregisters the listener.
 */
package unnamed

import android.app.Activity
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.qin.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BatchDownloadDialogFragment : BaseDialogFragment() {

    companion object {

        /**
         * Set before the dialog is shown; onViewCreated fails if it is null, and onDestroyView
         * clears it unless the activity is changing configuration.
         */
        var batchTasks: List<FileMover>? = null
    }

    /**
     * Inflated once, without a parent, on first access; onCreateView and every listener callback
     * use this same instance.
     */
    val viewBinding: DialogBatchDownloadingBinding by lazy {
        DialogBatchDownloadingBinding.bind(layoutInflater.inflate(R.layout.dialog_batch_downloading, null, false))
    }

    val coroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Filled by onTaskFailed in arrival order; a task that fails twice is added twice.
     */
    val failedTasks: MutableList<FileMover> = ArrayList()

    var batchId = ""

    /**
     * Holds only the latest failure message, because each onTaskFailed overwrites it; the failure
     * view shows it when the batch ends unsuccessfully.
     */
    var errorMessage = ""

    var downloadSucceeded = false

    val batchListener: DownloadService.DownloadListener2 = object : DownloadService.DownloadListener2 {

        override fun onTaskStarted(batchId: String, task: FileMover) {
            if (batchId != this@BatchDownloadDialogFragment.batchId) return
            // Progress counts started tasks, not finished ones: with five tasks, the third start
            // moves the bar to 3 of 5.
            updateProgress(viewBinding.progressBar.progress + 1)
        }

        override fun onTaskFailed(batchId: String, task: FileMover, errorMsg: String) {
            if (batchId != this@BatchDownloadDialogFragment.batchId) return
            errorMessage = errorMsg
            failedTasks += task
        }

        override fun onBatchDone(batchId: String) {}

        override fun onTaskDone(batchId: String, success: Boolean) {
            if (batchId != this@BatchDownloadDialogFragment.batchId) return
            if (success) {
                ViewUtils.showToast(this@BatchDownloadDialogFragment, getString(R.string.main_batch_dialog_batch_download_successful))
                downloadSucceeded = true
                // dismiss() throws once the state is saved, so it is skipped then and onResume
                // dismisses later using downloadSucceeded.
                if (isAdded && !isStateSaved) {
                    dismiss()
                }
            } else {
                // On failure the progress hint and cancel button give way to the failure text and
                // layout, the reverse of showProgressState.
                viewBinding.progressHintTextView.setGone()
                viewBinding.failureTextLayout.fadeIn()
                viewBinding.cancelDownloadingButton.setGone()
                viewBinding.failureLayout.fadeIn()

                viewBinding.failureTextView.text = errorMessage
            }
        }
    }

    fun updateProgress(progress: Int) {
        val max = viewBinding.progressBar.max
        viewBinding.progressBar.progress = progress
        viewBinding.progressHintTextView.text = getString(R.string.main_batch_dialog_batch_downloading).format(progress, max)
    }

    fun showProgressState() {
        viewBinding.progressHintTextView.fadeIn()
        viewBinding.failureTextLayout.setGone()
        viewBinding.cancelDownloadingButton.fadeIn()
        viewBinding.failureLayout.setGone()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.Widget_App_BaseAlertDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return viewBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val size = Point()
        (context as Activity).windowManager.defaultDisplay.getSize(size)
        // Three quarters of the display width, for example 810 px on a 1080 px screen; the height
        // follows the content.
        val maxWidth = (size.x * 0.75f).toInt()
        dialog?.window?.setLayout(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDestroyView() {
        DownloadService.listeners.remove(batchListener)
        // A configuration change keeps batchTasks so the recreated dialog can read it again in
        // onViewCreated.
        if (activity?.isChangingConfigurations != true) {
            batchTasks = null
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (downloadSucceeded) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back presses and outside taps no longer close the dialog.
        isCancelable = false
        viewBinding.progressHintTextView.applyTextStroke()
        viewBinding.downloadFailedTextView.applyTextStroke()
        viewBinding.cancelDownloadingButton.applyTextStroke()
        viewBinding.cancelButton.applyTextStroke()
        viewBinding.retryButton.applyTextStroke()

        viewBinding.progressBar.progress = 0
        // Throws if batchTasks was not set before showing; its size is the max passed to
        // updateProgress.
        viewBinding.progressBar.max = batchTasks!!.size

        viewBinding.cancelDownloadingButton.setClickAction(action = BatchCancelClickHandler(this))

        viewBinding.cancelButton.setClickAction(action = BatchCloseClickHandler(this))

        viewBinding.retryButton.setClickAction(action = BatchRetryClickHandler(this))

        showProgressState()
        updateProgress(0)
        coroutineScope.launch(block = BatchDownloadCoroutine(this))
        DownloadService.listeners.add(batchListener)
    }
}
