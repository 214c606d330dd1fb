package unnamed;

import android.net.Uri;

import com.netease.qin.R;

import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DownloadDoneHandler extends Lambda implements Function2 {
    public final MediaInfoPreviewFragment host;

    public DownloadDoneHandler(MediaInfoPreviewFragment mediaInfoPreviewFragment) {
        super(2);
        this.host = mediaInfoPreviewFragment;
    }

    @Override
    public Object invoke(Object uri, Object file) {
        // Builds the log entry only when AppLog.level is 3 or lower. This skips capturing the
        // stack trace otherwise.
        if (3 >= AppLog.level) {
            // The stack trace is read on the thread running this callback.
            DownloadLogCoroutineKt.logD(LogScope.INSTANCE, new DownloadLogCoroutine(Thread.currentThread().getStackTrace(), null, (Uri) uri, (File) file));
        }
        MediaInfoPreviewFragment mediaInfoPreviewFragment = this.host;
        // The toast only confirms the download finished. The uri and file are used only for
        // logging.
        String string = mediaInfoPreviewFragment.getString(R.string.main_media_preview_download_done);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.main_…ia_preview_download_done)");
        FragmentToasts.showToast(mediaInfoPreviewFragment, string, 0, 2);
        return Unit.INSTANCE;
    }
}
