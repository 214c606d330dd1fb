/*
 * Reacts to the result of a permission request for an app update download. On denial it shows a
 * short toast, runs the optional onDismiss callback and dismisses the dialog. The per-permission
 * denial path ignores which permissions were denied and does the same. On grant it starts the APK
 * download in an IO-dispatched coroutine, with an ApkDownloadCallback wired to the progress bar,
 * content text, positive button and response, and publishes the running Job through the shared
 * jobHolder.
 */
package unnamed;

import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.boo.network.api.LatestAppResp;
import com.netease.qin.R;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import android.widget.Toast;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadUpdateTask extends PermissionRequester.Callback {
    public final androidx.appcompat.app.AlertDialog dialog;
    public final Context context;
    public final TextView contentTextView;
    /**
     * Reference cell shared with the creator; onGranted overwrites its element with the newest
     * download Job.
     */
    public final Ref.ObjectRef<Job> jobHolder;
    public final LatestAppResp latestApp;
    public final Function0<Unit> onDismiss;
    public final Button positiveButton;
    public final ProgressBar progressBar;

    public DownloadUpdateTask(Ref.ObjectRef<Job> mutableHolder, Context context, LatestAppResp latestAppResp, Button button, ProgressBar progressBar, TextView textView, Function0<Unit> resultSupplier, androidx.appcompat.app.AlertDialog dialog) {
        this.jobHolder = mutableHolder;
        this.context = context;
        this.latestApp = latestAppResp;
        this.positiveButton = button;
        this.progressBar = progressBar;
        this.contentTextView = textView;
        this.onDismiss = resultSupplier;
        this.dialog = dialog;
    }

    @Override
    public void onDenied() {
        Context context = this.context;
        String string = context.getString(R.string.versionUpdate_permissionDenied);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026nUpdate_permissionDenied)");
        ViewUtils.showToast(context, string, Toast.LENGTH_SHORT);
        Function0<Unit> resultSupplier = this.onDismiss;
        // onDismiss may be null, in which case only the toast and the dismissal happen.
        if (resultSupplier != null) {
            resultSupplier.invoke();
        }
        this.dialog.dismiss();
    }

    @Override
    public void onDeniedPermissions(ArrayList<String> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "denied");
        onDenied();
    }

    @Override
    public void onGranted() {
        Ref.ObjectRef<Job> mutableHolder = this.jobHolder;
        Context context = this.context;
        LatestAppResp latestAppResp = this.latestApp;
        Button button = this.positiveButton;
        // These checks throw before anything is launched if a view reference is null, so no
        // download starts without its views.
        Intrinsics.checkNotNullExpressionValue(button, "positiveButton");
        ProgressBar progressBar = this.progressBar;
        Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
        TextView textView = this.contentTextView;
        Intrinsics.checkNotNullExpressionValue(textView, "contentTextView");
        String downloadUrl = latestAppResp.downloadUrl;
        ApkDownloadCallback downloadCallback = new ApkDownloadCallback(progressBar, textView, context, button, latestAppResp);
        // A new scope on the IO dispatcher is built for each grant; the lambda ignores its scope
        // argument and hands its continuation to ApkDownloadTask.download.
        mutableHolder.element = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new ApkDownloadTask(downloadUrl, context, downloadCallback).download(continuation));
    }
}
