/*
 * Static helpers for Android code that share no state and can be called in any order. They cover a
 * wildcard pattern string, cursor column lookup with a quoted fallback, MediaFormat keys,
 * borrowing an ancestor's text as an input hint, ASCII-only case changes, and whole-file byte
 * reads and writes. Both file helpers close their stream on the normal and the failing path. The
 * read also rethrows checked exceptions unchecked through sneakyThrow.
 */
package unnamed;

import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaFormat;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public class AndroidUtils {
    /**
     * Joins ".", str, ",." and str through StringBuilders.create, with a leading argument computed
     * from str by nested StringLengths.plus calls, then appends " *".
     */
    public static String formatWildcard(String str) {
        return StringBuilders.create(StringLengths.plus(str, StringLengths.plus(str, 5)), ".", str, ",.", str).append(" *").toString();
    }

    /**
     * getColumnIndex returns a negative index when the plain name is absent, so a second lookup
     * tries the backtick-quoted form, e.g. "name" becomes "`name`". getColumnIndexOrThrow throws
     * if that is missing too.
     */
    public static int getColumnIndexSafe(Cursor cursor, String str) {
        int columnIndex = cursor.getColumnIndex(str);
        return columnIndex >= 0 ? columnIndex : cursor.getColumnIndexOrThrow("`" + str + "`");
    }

    /**
     * A value of -1 means "not set", so the key stays absent from the format instead of being
     * stored as -1.
     */
    public static void setIntegerIfValid(MediaFormat mediaFormat, String str, int i) {
        if (i != -1) {
            mediaFormat.setInteger(str, i);
        }
    }

    /**
     * Returns the given connection unchanged, so it can wrap the result of creating an input
     * connection. It fills hintText only when there is a connection and no hint yet. It walks up
     * the parents while they are Views and takes the text of the first TextProvider it meets,
     * stopping at the first parent that is not a View.
     */
    public static InputConnection applyHintFromParent(InputConnection inputConnection, EditorInfo editorInfo, View view) {
        ViewParent parent;
        if (inputConnection != null && editorInfo.hintText == null && (parent = view.getParent()) != null) {
            while (true) {
                if (!(parent instanceof View)) {
                    break;
                } else if (parent instanceof TextProvider) {
                    editorInfo.hintText = ((TextProvider) parent).getText();
                    break;
                } else {
                    parent = parent.getParent();
                }
            }
        }
        return inputConnection;
    }

    /**
     * Sizes the buffer from file.length() and reads until it is full or the stream ends. If the
     * file proved shorter, the array is trimmed. If it proved longer, the extra bytes are gathered
     * in a growing stream and appended. For example, a length of 10 with only 6 bytes read returns
     * a 6-byte array.
     */
    public static final byte[] readFileBytes(File file) {
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            byte[] bArr;
            try {
                long length = file.length();
                // An array cannot hold more than Integer.MAX_VALUE bytes.
                if (length > 2147483647L) {
                    throw new OutOfMemoryError("File " + file + " is too big (" + length + " bytes) to fit in memory.");
                }
                int i = (int) length;
                bArr = new byte[i];
                int i2 = i;
                int i3 = 0;
                while (true) {
                    // read may return fewer bytes than asked, so the offset and remaining count
                    // move by each actual read.
                    if (i2 > 0) {
                        int read = fileInputStream.read(bArr, i3, i2);
                        if (read < 0) {
                            break;
                        }
                        i2 -= read;
                        i3 += read;
                    } else {
                        break;
                    }
                }
                // Bytes still remaining here means the stream ended before the reported length was
                // reached.
                if (i2 > 0) {
                    bArr = Arrays.copyOf(bArr, i3);
                    Intrinsics.checkNotNullExpressionValue(bArr, "copyOf(this, newSize)");
                } else {
                    // A single extra read checks whether the file grew after its length was taken.
                    int read2 = fileInputStream.read();
                    if (read2 != -1) {
                        ExposedByteArrayOutputStream exposedByteArrayOutputStream = new ExposedByteArrayOutputStream(8193);
                        exposedByteArrayOutputStream.write(read2);
                        AppUtils2.copyStreamDefault(fileInputStream, exposedByteArrayOutputStream, 0, 2);
                        // A negative size means the int sum overflowed.
                        int size = exposedByteArrayOutputStream.size() + i;
                        if (size >= 0) {
                            byte[] buffer = exposedByteArrayOutputStream.getBuffer();
                            bArr = Arrays.copyOf(bArr, size);
                            Intrinsics.checkNotNullExpressionValue(bArr, "copyOf(this, newSize)");
                            // The extra bytes go after the first i bytes, which are already in
                            // place.
                            ArrayUtils.copyInto(buffer, bArr, i, 0, exposedByteArrayOutputStream.size());
                        } else {
                            throw new OutOfMemoryError("File " + file + " is too big to fit in memory.");
                        }
                    }
                }
            } catch (Throwable th) {
                // The stream is closed in the finally block while the original throwable
                // propagates.
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(fileInputStream, th);
                }
            }
            CloseableKt.closeFinally(fileInputStream, null);
            return bArr;
        } catch (Throwable th) {
            // A checked IOException from opening or reading leaves undeclared through sneakyThrow.
            throw sneakyThrow(th);
        }
    }

    /**
     * Stores entry i under a key built from "csd-" and i, in list order. ByteBuffer.wrap shares
     * the array rather than copying it.
     */
    public static void setCsdBuffers(MediaFormat mediaFormat, List<byte[]> list) {
        for (int i = 0; i < list.size(); i++) {
            mediaFormat.setByteBuffer(StringConcat3.concat(15, "csd-", i), ByteBuffer.wrap(list.get(i)));
        }
    }

    /**
     * Alpha is scaled to 0–1 with three decimals. For example, 0x80FF0000 gives alpha 128/255 and
     * "rgba(255,0,0,0.502)".
     */
    public static String colorToRgbaString(int i) {
        return AudioUtil.formatInvariant("rgba(%d,%d,%d,%.3f)", Color.red(i), Color.green(i), Color.blue(i), Double.valueOf(((double) Color.alpha(i)) / 255.0d));
    }

    /**
     * The first scan finds the first 'A'–'Z'. If there is none, the same string instance is
     * returned without allocating. Only ASCII letters change; other characters keep their case.
     */
    public static String toLowerCaseAscii(String str) {
        int length = str.length();
        int i = 0;
        while (true) {
            if (i >= length) {
                i = -1;
                break;
            } else if (str.charAt(i) >= 'A' && str.charAt(i) <= 'Z') {
                break;
            } else {
                i++;
            }
        }
        if (i == -1) {
            return str;
        }
        char[] charArray = str.toCharArray();
        while (i < length) {
            char c = charArray[i];
            if (c >= 'A' && c <= 'Z') {
                // XOR with 0x20 flips the ASCII case bit, e.g. 'A' (0x41) becomes 'a' (0x61).
                charArray[i] = (char) (c ^ ' ');
            }
            i++;
        }
        return String.valueOf(charArray);
    }

    /**
     * Mirror of toLowerCaseAscii: returns the input itself when it has no 'a'–'z', and otherwise
     * flips each lowercase ASCII letter starting at the first one found.
     */
    public static String toUpperCaseAscii(String str) {
        int length = str.length();
        int i = 0;
        while (true) {
            if (i >= length) {
                i = -1;
                break;
            } else if (str.charAt(i) >= 'a' && str.charAt(i) <= 'z') {
                break;
            } else {
                i++;
            }
        }
        if (i == -1) {
            return str;
        }
        char[] charArray = str.toCharArray();
        while (i < length) {
            char c = charArray[i];
            if (c >= 'a' && c <= 'z') {
                charArray[i] = (char) (c ^ ' ');
            }
            i++;
        }
        return String.valueOf(charArray);
    }

    /**
     * Creates or truncates the file and writes every byte. Any IOException propagates after the
     * stream is closed.
     */
    public static final void writeFileBytes(File file, byte[] bArr) throws IOException {
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            fileOutputStream.write(bArr);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(fileOutputStream, th);
            }
        }
        CloseableKt.closeFinally(fileOutputStream, null);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
