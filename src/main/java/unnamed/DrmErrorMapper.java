/*
 * Recognizes MediaDrm state exceptions and turns one into an app error code. It reads a trailing
 * number from the exception's diagnostic info, then maps that number through AudioUtil.
 */
package unnamed;

import android.media.MediaDrm;

import java.util.Objects;

public final class DrmErrorMapper {
    public static boolean isMediaDrmStateException(Throwable exception) {
        return exception instanceof MediaDrm.MediaDrmStateException;
    }

    public static int getErrorCode(Throwable exception) {
        // Callers must check isMediaDrmStateException first, or this cast throws
        // ClassCastException.
        String diagnosticInfo = ((MediaDrm.MediaDrmStateException) exception).getDiagnosticInfo();
        int sdkInt = AudioUtil.sdkInt;
        int errorCode = 0;
        // With null info, fewer than two pieces or a non-numeric tail, the raw code stays 0 before
        // mapping.
        if (diagnosticInfo != null) {
            String[] split = diagnosticInfo.split("_", -1);
            int length = split.length;
            if (length >= 2) {
                String str = split[length - 1];
                // Example: "x_neg_7" splits into x, neg and 7, so the code becomes -7. "x_7" gives
                // 7.
                boolean negative = length >= 3 && "neg".equals(split[length - 2]);
                try {
                    Objects.requireNonNull(str);
                    errorCode = Integer.parseInt(str);
                    if (negative) {
                        errorCode = -errorCode;
                    }
                } catch (NumberFormatException unused) {
                }
            }
        }
        return AudioUtil.mapDrmErrorCode(errorCode);
    }
}
