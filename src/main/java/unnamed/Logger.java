/*
 * Wraps Android logcat behind an abstract logger with one method per level and a lazily created
 * shared instance. LogcatLogger drops any message below its configured level. tagWithPrefix builds
 * "WM-" tags that fit the 23-character tag limit.
 */
package unnamed;

import android.util.Log;

public abstract class Logger {
    private static final String TAG_PREFIX = "WM-";
    public static Logger instance;

    public abstract void debug(String tag, String message, Throwable... throwables);

    public abstract void error(String tag, String message, Throwable... throwables);

    public abstract void info(String tag, String message, Throwable... throwables);

    public abstract void warning(String tag, String message, Throwable... throwables);

    /**
     * On first use, this creates a LogcatLogger at level 3 (debug), so every level is written.
     * Because instance is public, it can be set before the first call to substitute another
     * logger.
     */
    public static synchronized Logger get() {
        Logger logger;
        synchronized (Logger.class) {
            if (instance == null) {
                instance = new LogcatLogger(3);
            }
            logger = instance;
        }
        return logger;
    }

    public static String tagWithPrefix(String tag) {
        // Leaves room for the 3-character prefix, so at most 20 tag characters remain: a
        // 25-character tag keeps its first 20, giving 23 in total.
        int maxLength = 23 - TAG_PREFIX.length();
        StringBuilder sb = new StringBuilder(23);
        sb.append(TAG_PREFIX);
        sb.append(tag.length() < maxLength ? tag : tag.substring(0, maxLength));
        return sb.toString();
    }

    public static class LogcatLogger extends Logger {
        public int mLoggingLevel;

        public LogcatLogger(int loggingLevel) {
            this.mLoggingLevel = loggingLevel;
        }

        @Override
        public void debug(String tag, String message, Throwable... throwables) {
            // Levels 3, 4, 5 and 6 match android.util.Log's DEBUG, INFO, WARN and ERROR constants.
            // A message is written when the configured level is at or below its own, and only the
            // first throwable passed is logged.
            if (this.mLoggingLevel <= 3) {
                if (throwables.length < 1) {
                    Log.d(tag, message);
                } else {
                    Log.d(tag, message, throwables[0]);
                }
            }
        }

        @Override
        public void info(String tag, String message, Throwable... throwables) {
            if (this.mLoggingLevel <= 4) {
                if (throwables.length < 1) {
                    Log.i(tag, message);
                } else {
                    Log.i(tag, message, throwables[0]);
                }
            }
        }

        @Override
        public void warning(String tag, String message, Throwable... throwables) {
            if (this.mLoggingLevel <= 5) {
                if (throwables.length < 1) {
                    Log.w(tag, message);
                } else {
                    Log.w(tag, message, throwables[0]);
                }
            }
        }

        @Override
        public void error(String tag, String message, Throwable... throwables) {
            if (this.mLoggingLevel <= 6) {
                if (throwables.length < 1) {
                    Log.e(tag, message);
                } else {
                    Log.e(tag, message, throwables[0]);
                }
            }
        }
    }
}
