/*
 * Static, mutable version fields and a pending file and code pair, plus a listener interface for
 * download progress, completion and failure.
 */
package unnamed;

import java.io.File;

public final class AppVersion {

    public static File pendingFile;

    public static Integer pendingCode;

    public static String versionName = "4.27.60";

    public static int versionCode = 40270060;

    public interface DownloadListener2 {
        void onDownloaded(File file);

        void onProgress(int progress, Integer total);

        void onFailed();
    }
}
