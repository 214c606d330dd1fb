/*
 * Writer that buffers characters and sends each completed line to Logcat at debug level under the
 * given tag. Newline characters are not logged, and flush or close sends any partial line.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

/**
 * Logcat输出流
 * （用于日志）
 */
public final class LogcatWriter extends Writer {
    public final String tag;

    public LogcatWriter(String tag) {
        this.tag = tag;
    }

    public StringBuilder buffer = new StringBuilder(128);

    /**
     * An empty buffer logs nothing, so blank lines and repeated flushes produce no entries.
     */
    public final void flushLine() {
        if (buffer.length() > 0) {
            Log.d(tag, buffer.toString());
            // Clearing after each log keeps every entry to a single line.
            buffer.delete(0, buffer.length());
        }
    }

    @Override
    public void write(char[] chars, int offset, int length) {
        for (int i = 0; i < length; ++i) {
            final char c = chars[offset + i];
            if (c == '\n') {
                flushLine();
            } else {
                buffer.append(c);
            }
        }
    }

    @Override
    public void flush() {
        flushLine();
    }

    @Override
    public void close() {
        flushLine();
    }
}
