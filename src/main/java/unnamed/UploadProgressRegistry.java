/*
 * Static registry that routes progress updates to the ProgressListener stored for each PageSource;
 * an update for a source with no listener is skipped.
 */
package unnamed;

import com.netease.boo.model.PageSource;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class UploadProgressRegistry {
    public static final UploadProgressRegistry INSTANCE = null;
    public static final Map<PageSource, ProgressListener> trackers = new LinkedHashMap<>();

    public static final void updateProgress(long j, String str, PageSource pageSource) {
        // mediaHash must not be null even when no listener is registered, because this check runs
        // before the lookup.
        Intrinsics.checkNotNullParameter(str, "mediaHash");
        ProgressListener progressListener = trackers.get(pageSource);
        if (progressListener != null) {
            progressListener.onProgress(j, str);
        }
    }

    public static final void unregister(PageSource pageSource) {
        // Afterwards, updates for this source are dropped until a listener is stored again.
        trackers.remove(pageSource);
    }
}
