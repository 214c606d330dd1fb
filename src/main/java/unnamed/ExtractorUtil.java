/*
 * Small static helpers for parsing input: a condition check that throws a ParserException when the
 * condition is false, and two read helpers over an ExtractorInput that differ in how they handle
 * running out of data.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

import org.checkerframework.dataflow.qual.Pure;

public final class ExtractorUtil {
    @Pure
    public static void checkParse(boolean expression, String message) throws ParserException {
        if (!expression) {
            throw ParserException.a(message, null);
        }
    }

    public static boolean tryReadFully(ExtractorInput input, byte[] buffer, int offset, int length, boolean allowEndOfInput) throws IOException {
        try {
            return input.l(buffer, offset, length, allowEndOfInput);
        } catch (EOFException e) {
            // Only when allowEndOfInput is set does the EOFException become a false return;
            // otherwise the caller receives the exception.
            if (allowEndOfInput) {
                return false;
            }
            throw e;
        }
    }

    public static int readUpTo(ExtractorInput input, byte[] buffer, int offset, int bytesToRead) throws IOException {
        int totalRead = 0;
        // Each pass asks for just the space still left. For example, with bytesToRead 10 and calls
        // that return 4 and then -1, the method returns 4.
        while (totalRead < bytesToRead) {
            int read = input.e(buffer, offset + totalRead, bytesToRead - totalRead);
            if (read == -1) {
                break;
            }
            totalRead += read;
        }
        return totalRead;
    }
}
