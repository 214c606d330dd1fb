/*
 * Fetches the latest app release and, when the returned version codes call for it, shows a
 * non-cancelable update dialog that either downloads the APK or installs one already pending.
 * check() first weeds out the cases that end in onNoUpdate: invalid codes, no newer version, a
 * skipped optional update, or a paused host activity. Only then does it build the dialog. A shared
 * job reference connects the download started by the positive button to the decline button that
 * cancels it. Below Android N the download goes through a storage permission request; otherwise it
 * starts directly in an IO coroutine.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import com.netease.qin.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Both callbacks may be null; forceUpdate shows an optional update even on the listed channels or
 * when the user had declined that version.
 */
class LatestAppChecker(private val onNoUpdate: (() -> Unit)?, private val onUpdateStarted: (() -> Unit)?, private val forceUpdate: Boolean, private val context: Context) {
    /**
     * The success branch inflates and shows views without switching context itself, while the
     * failure branch calls onNoUpdate through withMainContext.
     */
    suspend fun check() {
        val latestAppResult = CallResult.request {
            withDefaultContext {
                AppVersionApi.api.fetchLatestApp()
            }
        }

        when (latestAppResult) {
            is SuccessResult -> {
                val latestApp = latestAppResult.data.data
                val latestVersionCode = latestApp.latestVersionCode
                val minSupportVersionCode = latestApp.minSupportVersionCode
                // Both codes must be present and positive; otherwise the response counts as no
                // update and goes to the final else.
                if (latestVersionCode != null && latestVersionCode > 0 && minSupportVersionCode != null && minSupportVersionCode > 0) {
                    // The fetched name and code are stored in AppVersion before any filtering, so
                    // they are kept even when no dialog is shown.
                    AppVersion.versionName = latestApp.latestVersionName
                    AppVersion.versionCode = latestApp.latestVersionCode ?: AppVersion.versionCode
                    // onUpdateStarted runs before the threshold check, so a caller can receive it
                    // followed by onNoUpdate.
                    onUpdateStarted?.invoke()

                    // A latest code at or below 40270060 ends the check: 40270060 stops here,
                    // while 40270061 continues.
                    if (latestVersionCode <= 40270060) {
                        onNoUpdate?.invoke()
                        return
                    }

                    // A minimum code above 40270060 (for example 40270100) forces the update and
                    // hides the decline button. A minimum at or below it gives an optional dialog,
                    // unless the early return below ends the check.
                    val updateByForce = when (val m = latestApp.minSupportVersionCode!!) {
                        in Int.MIN_VALUE..40270060 -> {
                            // Without forceUpdate, an optional update is skipped on the listed
                            // channels, or when the stored ignored code equals this latest code.
                            if (!this.forceUpdate && (ChannelUtils.getChannel() in arrayListOf("huawei", "oppo", "xiaomi_app", "nearme_VIVO") || AppPreferences.ignoreUpdateVersionCode == latestApp.latestVersionCode)) {
                                onNoUpdate?.invoke()
                                return
                            }
                            false
                        }
                        else -> m > 40270060
                    }

                    // Walk the ContextWrapper chain to find the hosting activity
                    val visitedContexts = ArrayList<Context>()
                    // lateinit lets the lambda call itself; each visited ContextWrapper is
                    // recorded, so a chain that loops back yields null instead of recursing
                    // forever.
                    lateinit var findActivity: (Context) -> LockCheckActivity?
                    findActivity = { ctx ->
                        when {
                            visitedContexts.contains(ctx) -> null
                            ctx is LockCheckActivity -> ctx
                            ctx is ContextWrapper -> {
                                visitedContexts.add(ctx)
                                findActivity(ctx.baseContext)
                            }
                            else -> null
                        }
                    }
                    val lockCheckActivity = findActivity(this.context)
                    // If a host activity is found but is not resumed, no dialog is shown; if none
                    // is found, the dialog still uses this.context.
                    if (lockCheckActivity != null && !lockCheckActivity.resumed) {
                        onNoUpdate?.invoke()
                        return
                    }

                    val layoutView = LayoutInflater.from(this.context).inflate(R.layout.dialog_app_version_update, null)
                    val layout = layoutView as ConstraintLayout
                    val titleTextView = layout.findViewById<TextView>(R.id.appUpdateTitleTextView)
                    val progressBar = layout.findViewById<ProgressBar>(R.id.progressBar)
                    val contentTextView = layout.findViewById<TextView>(R.id.appUpdateContentTextView)
                    val positiveButton = layout.findViewById<Button>(R.id.positiveButton)
                    val negativeButton = layout.findViewById<Button>(R.id.negativeButton)
                    val buttonPartition = layout.findViewById<View>(R.id.buttonPartitionView)
                    titleTextView.text = String.format(this.context.getString(R.string.app_update_title), latestApp.latestVersionName)
                    contentTextView.text = latestApp.releaseNotes
                    contentTextView.movementMethod = ScrollingMovementMethod()

                    // setCancelable(false) stops back presses and outside touches from closing it;
                    // the decline button dismisses it explicitly.
                    val dialog = AlertDialog.Builder(this.context, R.style.Widget_App_BaseAlertDialogStyle).setView(layout).setCancelable(false).create()
                    dialog.show()

                    val observer = layout.viewTreeObserver
                    // Fires before the first draw and removes itself, using the fresh observer if
                    // the captured one is no longer alive. It then sizes the window to the
                    // laid-out content width with WRAP_CONTENT (-2) height.
                    observer.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            if (observer.isAlive) {
                                observer.removeOnPreDrawListener(this)
                            } else {
                                layout.viewTreeObserver.removeOnPreDrawListener(this)
                            }
                            dialog.window?.setLayout(layout.width, -2)
                            return true
                        }
                    })

                    // Holds the current download job so decline can cancel it; the N-and-above
                    // path fills it, and DownloadUpdateTask is also handed this holder.
                    val jobHolder = Ref.ObjectRef<Job>()

                    if (updateByForce) {
                        negativeButton.visibility = View.GONE
                        buttonPartition.visibility = View.GONE
                    } else {
                        negativeButton.setClickAction {
                            // The declined version is stored for line-78 skipping, except on the
                            // listed channels, which skip optional updates regardless.
                            if (ChannelUtils.getChannel() !in arrayListOf("huawei", "oppo", "xiaomi_app", "nearme_VIVO")) {
                                AppPreferences.ignoreUpdateVersionCode = latestApp.latestVersionCode
                            }
                            // Cancels any running download before reporting no update and closing.
                            jobHolder.element?.cancel()
                            jobHolder.element = null
                            onNoUpdate?.invoke()
                            dialog.dismiss()
                        }
                    }
                    positiveButton.text = this.context.getString(R.string.app_update_dialog_positive_update)
                    positiveButton.setClickAction {
                        // If this version is already pending in AppVersion, the button installs
                        // it; otherwise it disables itself and starts a download.
                        if (AppVersion.pendingCode != latestApp.latestVersionCode) {
                            positiveButton.disableView()
                            progressBar.fadeIn()
                            contentTextView.text = this.context.getString(R.string.app_update_progress)

                            // Below N, storage permissions are requested first, and
                            // DownloadUpdateTask receives the result together with the job holder
                            // and dialog views.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                val activity = lockCheckActivity ?: this.context as LockCheckActivity
                                val permissions = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                                val permRationale = this.context.getString(R.string.versionUpdate_permissionDenied)
                                val positiveText = this.context.getString(R.string.confirm)
                                val negativeText = this.context.getString(R.string.cancel)
                                val permListener = DownloadUpdateTask(jobHolder, this.context, latestApp, positiveButton, progressBar, contentTextView, onNoUpdate, dialog)

                                // The rationale dialog appears only when some permission is not
                                // granted (checkPermission is not 0) and the rationale text is
                                // non-empty; both of its buttons forward to the same listener.
                                if (permissions.any { PermissionRequester.checkPermission(activity, it) != 0 } && permRationale.isNotEmpty()) {
                                    MessageDialog(activity, permRationale).apply {
                                        this.negativeText = negativeText
                                        this.negativeCallback = PermissionRequester.RationaleCancelListener(permListener)
                                        this.positiveText = positiveText
                                        this.positiveCallback = PermissionRequester.RationaleConfirmListener(activity, permissions, permListener)
                                        this.cancelable = false
                                    }.show()
                                } else {
                                    PermissionRequester.requestPermissions(activity, permissions, permListener)
                                }
                            } else {
                                val apkDownloadUrl = latestApp.downloadUrl
                                val callback = ApkDownloadCallback(progressBar, contentTextView, this.context, positiveButton, latestApp)
                                // The job is stored as soon as it starts, so decline can cancel a
                                // download still in progress.
                                jobHolder.element = CoroutineScope(Dispatchers.IO).async {
                                    ApkDownloadTask(apkDownloadUrl, this@LatestAppChecker.context, callback).download()
                                }
                            }
                        } else {
                            // Assumes pendingFile is set whenever pendingCode matches this
                            // version; if it is null, this line throws.
                            val cacheFile = AppVersion.pendingFile!!
                            val intent = Intent("android.intent.action.VIEW").apply {
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                // On N and above, the file is shared through this app's
                                // FileProvider authority (package name plus .file_provider) with
                                // read access granted; below N, a plain file URI of the canonical
                                // path is used.
                                setDataAndType(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    FileProvider.getUriForFile(this@LatestAppChecker.context, "${this@LatestAppChecker.context.packageName}.file_provider", cacheFile)
                                } else {
                                    Uri.fromFile(File(cacheFile.canonicalPath))
                                }, "application/vnd.android.package-archive")
                                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            }
                            // If no installed activity can handle the package, a long toast is
                            // shown instead.
                            if (intent.resolveActivity(this@LatestAppChecker.context.packageManager) != null) {
                                this@LatestAppChecker.context.startActivity(intent)
                            } else {
                                Toast.makeText(this@LatestAppChecker.context, this@LatestAppChecker.context.getString(R.string.versionUpdate_installerNotFound), Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                } else {
                    onNoUpdate?.invoke()
                }
            }
            is ApiResult -> withMainContext { onNoUpdate?.invoke() }
        }
    }
}
