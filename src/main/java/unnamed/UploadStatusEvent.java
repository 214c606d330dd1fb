/*
 * Describes an upload outcome as an analytics event named upload_status, with its parameter map
 * built once in the constructor. reportFailure always dispatches this event; when isSuccess is
 * false it also dispatches an UploadFailureEvent. That second event adds the error's stack trace
 * and the log text collected from mediaFile.
 */
package unnamed;

import java.util.Map;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class UploadStatusEvent implements AnalyticsBusHolder {
    public final String name;
    public final Map<String, Object> params;
    public final boolean isSuccess;
    public final String batchId;
    public final int originalWidth;
    public final int originalHeight;
    public final String mediaHash;
    public final String mediaType;
    public final String progress;
    public final String errorMessage;
    public final LogBufferWriter mediaFile;
    public final Throwable error;
    /**
     * Calls collectLogs on mediaFile at most once, when first read, and yields an empty string
     * when there is no file or no logs.
     */
    public final Lazy lazyMediaText;

    public UploadStatusEvent(boolean isSuccess, String batchId, int originalWidth, int originalHeight, String mediaHash, String mediaType, String progress, String errorMessage, LogBufferWriter mediaFile, Throwable error) {
        super();
        Intrinsics.checkNotNullParameter(batchId, "batchId");
        Intrinsics.checkNotNullParameter(mediaHash, "mediaHash");
        Intrinsics.checkNotNullParameter(mediaType, "mediaType");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        this.isSuccess = isSuccess;
        this.batchId = batchId;
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        this.mediaHash = mediaHash;
        this.mediaType = mediaType;
        this.progress = progress;
        this.errorMessage = errorMessage;
        this.mediaFile = mediaFile;
        this.error = error;
        this.name = "upload_status";
        // Only eight fields go into the map; error and mediaFile are left out, and progress may be
        // null, so the map can hold a null value under "progress".
        this.params = MapsKt.mapOf(new Pair[]{new Pair<>("success", isSuccess), new Pair<>("batch_id", batchId), new Pair<>("original_width", originalWidth), new Pair<>("original_height", originalHeight), new Pair<>("client_media_id", mediaHash), new Pair<>("media_type", mediaType), new Pair<>("progress", progress), new Pair<>("message", errorMessage)});
        this.lazyMediaText = LazyKt.lazy(() -> {
            String string;
            LogBufferWriter file = this.mediaFile;
            if(file != null) {
                string = file.collectLogs();
            }
            else {
                string = null;
            }
            return string != null ? string : "";
        });
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Map<String, Object> getParams() {
        return this.params;
    }

    public void reportFailure() {
        // Dispatched before the success check, so successful uploads are reported through this
        // path too.
        AnalyticsBusHolder.AnalyticsBus.dispatch(this);
        if(this.isSuccess) {
            return;
        }
        String message = this.errorMessage;
        String batch = this.batchId;
        int width = this.originalWidth;
        int height = this.originalHeight;
        String hash = this.mediaHash;
        String type = this.mediaType;
        String progressText = this.progress;
        // Collecting the logs is deferred until this point, so successful uploads never read
        // mediaFile.
        String mediaText = (String)this.lazyMediaText.getValue();
        Throwable throwable = this.error;
        String stackTrace;
        if(throwable != null) {
            // Without a throwable the stack trace is an empty string, never null.
            stackTrace = android.util.Log.getStackTraceString(throwable);
        }
        else {
            stackTrace = "";
        }
        // The failure event gets the message, dimensions, hash, type, progress, stack trace and
        // logs, with true as its last argument.
        AnalyticsBusHolder.dispatch(new UploadFailureEvent(message, batch, width, height, hash, type, progressText, stackTrace, mediaText, true));
    }
}
