/*
 * Collects timestamped log entries in memory, spills them to a file of its own once thirty are
 * pending, and hands everything back as one JSON array. log() adds an entry through appendEntry()
 * and, when the buffer is full, writes and clears it while holding the list's lock. collectLogs()
 * closes the writer, reads the file's lines followed by the entries still in memory, then deletes
 * both. The writer, buffer and failure flag are shared across these calls, and a write failure
 * stops every later spill.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import android.util.Log;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.io.TextStreamsKt;
import okio.Buffer;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LogBufferWriter {
    public final File logFile;
    /**
     * Opened in append mode on the first spill and set back to null by collectLogs(), so the next
     * spill reopens it.
     */
    public Writer writer;
    public final List<String> logBuffer;
    public final int bufferLimit;
    /**
     * Once true, new entries are kept only in memory.
     */
    public boolean writeFailed;

    public LogBufferWriter() {
        String logFileId = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(logFileId, "randomUUID().toString()");
        // A random UUID with its hyphens removed names the file, giving each instance its own
        // 32-character file name.
        logFileId = StringsKt.replace(logFileId, "-", "", false);
        this.logFile = new File(LogDirectory.logDir, logFileId);

        this.bufferLimit = 30;
        this.logBuffer = Collections.synchronizedList(new ArrayList<>());
    }

    public final void clearLogs() {
        this.logFile.delete();
        this.logBuffer.clear();
    }

    public final String joinLines(List<String> lines) {
        Buffer buffer = new Buffer();
        // Serialises the list as a JSON array of strings indented with one space; readUtf8()
        // drains the buffer into the result.
        MoshiJson.INSTANCE.toJson(lines, com.squareup.moshi.Types.newParameterizedType(List.class, String.class), buffer, " ");
        return buffer.readUtf8();
    }

    public final String collectLogs() {
        try {
            //noinspection ConstantConditions
            if (this.writer != null) {
                // Closing flushes pending writes, so the file read below holds every spilled
                // entry.
                this.writer.close();
            }
            this.writer = null;
            try {
                // File lines come first because they were spilled before the entries still held in
                // memory.
                return joinLines(CollectionsKt.plus(TextStreamsKt.readLines(openLogReader()), logBuffer));
            } catch (IOException e) {
                // On a read failure the error is added as an entry, so it appears in the returned
                // in-memory list.
                appendEntry("Log Reader", "error msg: " + e.getMessage());
                return joinLines(logBuffer);
            } finally {
                // Runs after the result string is built, so each call consumes the logs it
                // returns.
                clearLogs();
            }
        } catch (Throwable throwable) {
            // Any failure, including an IOException from closing the writer, is rethrown without
            // being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    public final void log(String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        appendEntry(tag, msg);
        // For example, with 29 entries pending, the 30th call spills all 30 and empties the list.
        if (!this.writeFailed && this.logBuffer.size() >= this.bufferLimit) {
            try {
                if (this.writer == null) {
                    if (!this.logFile.exists()) {
                        this.logFile.createNewFile();
                    }
                    this.writer = new BufferedWriter(new FileWriter(this.logFile, true));
                }
                // Iterating a synchronized list needs its lock. Clearing inside the same block
                // keeps entries added by other threads from being dropped unwritten.
                synchronized (logBuffer) {
                    for (String t : logBuffer) {
                        //noinspection ConstantConditions
                        if (writer != null) {
                            writer.write(t);
                        }
                        //noinspection ConstantConditions
                        if (writer != null) {
                            writer.write("\n");
                        }
                    }
                    logBuffer.clear();
                    if (writer != null) {
                        writer.flush();
                    }
                }
            } catch (IOException e) {
                this.writeFailed = true;
                appendEntry("Log Writer", "error msg: " + e.getMessage());
            }
        }
    }

    public final void appendEntry(String tag, String text) {
        // hh is a 12-hour clock with no AM/PM marker, so 01:05 and 13:05 print alike.
        String logText = ("[" + new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH).format(new Date()) + "] [" + tag + "] " + text);
        Intrinsics.checkNotNullExpressionValue(logText, "stringBuilder.run {\n    \u2026     toString()\n        }");
        // Entries are echoed to logcat at debug level only when minLevel() returns 3 or less; they
        // are buffered either way.
        if (3 >= Logger2.INSTANCE.minLevel()) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            Pair<String, String> callerInfo = Logger2.INSTANCE.callerInfo(stackTrace);
            Log.d(callerInfo.getFirst(), callerInfo.getSecond() + ": LogContext: " + logText);
        }

        this.logBuffer.add(logText);
    }

    /**
     * Creating a missing file means the read yields no lines instead of failing.
     */
    public final Reader openLogReader() throws IOException {
        if (!this.logFile.exists()) {
            this.logFile.createNewFile();
        }

        return new BufferedReader(new FileReader(this.logFile));
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
