/*
 * Static helpers that render byte arrays as text. Hex output is lowercase and built from a
 * 16-entry digit table; Base64 output has no line breaks, uses the standard or URL-safe alphabet,
 * and is read back as a UTF-8 string. A shared SecureRandom is also held.
 */
package unnamed;

import android.util.Base64;

import java.security.SecureRandom;
import kotlin.jvm.internal.Intrinsics;

public final class ByteEncodings {
    public static final ByteEncodings INSTANCE = null;

    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static final String toHexString(byte[] bytes) {
        StringBuilder hexString = new StringBuilder(bytes.length * 2);
        int length = bytes.length;
        for (int index = 0; index < length; ++index) {
            // Adding 256 keeps the low eight bits while making negative bytes positive: byte -1
            // gives 255, printed "ff", and 16 gives 272, printed "10".
            int value = bytes[index] + 256;
            hexString.append(HEX_DIGITS[value >> 4 & 15])
                    .append(HEX_DIGITS[value & 15]);
        }

        String r = hexString.toString();
        Intrinsics.checkNotNullExpressionValue(r, "hexString.toString()");
        return r;
    }

    public static final SecureRandom SECURE_RANDOM = new SecureRandom();

    public static final String toBase64(byte[] raw) {
        Intrinsics.checkNotNullParameter(raw, "raw");
        byte[] b64 = Base64.encode(raw, Base64.NO_WRAP);
        Intrinsics.checkNotNullExpressionValue(b64, "encode(raw, Base64.NO_WRAP)");
        return new String(b64, kotlin.text.Charsets.UTF_8);
    }

    public static final String toBase64UrlSafe(byte[] bytes) {
        // URL_SAFE uses '-' and '_' in place of '+' and '/'.
        byte[] b64 = Base64.encode(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
        Intrinsics.checkNotNullExpressionValue(b64, "encode(raw, Base64.URL_SAFE or Base64.NO_WRAP)");
        return new String(b64, kotlin.text.Charsets.UTF_8);
    }
}
