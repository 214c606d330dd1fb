/*
 * Runs when a media download finishes, taking the destination URI and the file as its two
 * arguments. It logs both and shows a download-done toast on the preview fragment it was built
 * with.
 */
package unnamed;

import android.net.Uri;

import com.netease.qin.R;

import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class DownloadDoneHandler extends Lambda implements Function2 {
    public final MediaInfoPreviewFragment host;

    public DownloadDoneHandler(MediaInfoPreviewFragment mediaInfoPreviewFragment) {
        super(2);
        this.host = mediaInfoPreviewFragment;
    }

    @Override
    public Object invoke(Object uri, Object file) {
        // Logged at debug level only.
        Logger2.INSTANCE.debug(() -> "downloaded to uri = " + uri + "  file = " + (file != null ? ((File) file).getAbsolutePath() : null));
        MediaInfoPreviewFragment mediaInfoPreviewFragment = this.host;
        String string = mediaInfoPreviewFragment.getString(R.string.main_media_preview_download_done);
        ViewUtils.showToast(mediaInfoPreviewFragment, string);
        return Unit.INSTANCE;
    }
}
