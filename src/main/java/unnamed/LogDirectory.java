/*
 * On first use of the class, creates a "log_context" directory inside the app's files directory
 * and exposes it as logDir.
 */
package unnamed;

import android.content.Context;

import com.netease.boo.core.Application;

import java.io.File;

public final class LogDirectory {
    public static final LogDirectory instance = null;
    public static final File logDir;

    static {
        // Application.appContext must already be set when this class is first touched.
        Context context = Application.appContext;
        File messageDir = new File(context.getFilesDir(),"log_context" );
        logDir = messageDir;
        //noinspection ResultOfMethodCallIgnored
        logDir.mkdirs();
    }
}
