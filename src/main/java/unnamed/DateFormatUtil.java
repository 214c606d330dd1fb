/*
 * Formats a millisecond timestamp in a named time zone with a caller-supplied formatter and
 * null-checks the text.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import kotlin.jvm.internal.Intrinsics;

public final class DateFormatUtil {
    public static String formatInTimeZone(String tzName, SimpleDateFormat formatter, long timestamp, String uiText) {
        // The formatter's zone stays changed after return; an unknown zone name falls back to GMT.
        formatter.setTimeZone(TimeZone.getTimeZone(tzName));
        String formatted = formatter.format(Long.valueOf(timestamp));
        Intrinsics.checkNotNullExpressionValue(formatted, uiText);
        return formatted;
    }
}
