/*
 * Turns EXIF tags from an ExifReader into timestamps in microseconds since the epoch. readExif and
 * readExifFile build the reader, reporting failures as IllegalArgumentException or, for a file
 * path, as null. Both timestamp methods parse "yyyy:MM:dd HH:mm:ss" as UTC and add the
 * SubSecTimeOriginal fraction. getGpsTimestampMillis prefers the GPS date and time, and otherwise
 * takes getDateTimeOriginalMillis shifted by the default time zone's offset.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;
import kotlin.text.StringsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

/*
Read EXIF tags and event dates from media metadata.
*/

public final class ExifDates {

    /**
     * An IllegalArgumentException passes through as is, and any other RuntimeException from the
     * ExifReader constructor is wrapped in one. Callers therefore handle only IOException and
     * IllegalArgumentException.
     */
    public static final ExifReader readExif(InputStream inputStream) throws IOException, IllegalArgumentException {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        try {
            return new ExifReader(inputStream);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (RuntimeException e2) {
            throw new IllegalArgumentException(e2);
        }
    }

    // Returns null if the file cannot be opened or read.
    public static final ExifReader readExifFile(String filePath) {
        try {
            FileInputStream openInputStream = new FileInputStream(new File(filePath));
            try {
                ExifReader readExif = readExif(openInputStream);
                // closeFinally closes the stream on success as well. On failure it closes with the
                // cause, so a close error does not hide the original one.
                CloseableKt.closeFinally(openInputStream, null);
                return readExif;
            } catch (Throwable th) {
                CloseableKt.closeFinally(openInputStream, th);
                throw th;
            }
        } catch (IOException | IllegalArgumentException e) {
            // Covers a missing file, a read error and unparsable data; other throwables still
            // propagate.
            return null;
        }
    }

    // Returns the original date and time, read as UTC, in microseconds since the epoch.
    public static final Long getDateTimeOriginalMillis(ExifReader reader) {
        int microseconds = 0;
        // A date made only of zeros, such as 0000:00:00 00:00:00, has no digit from 1 to 9 and
        // gives null.
        Pattern SGWordNotAllZerosPattern = Pattern.compile(".*[1-9].*");
        String dateTimeOriginal = reader.getTag("DateTimeOriginal");
        if (dateTimeOriginal == null || !SGWordNotAllZerosPattern.matcher(dateTimeOriginal).matches()) {
            return null;
        }
        String subsecString = reader.getTag("SubSecTimeOriginal");
        if (subsecString != null) {
            // The trimmed digits become a fraction of a second: "5" gives 0.5 and 500000
            // microseconds, and "123" gives 123000. Text that does not parse leaves 0.
            Float floatOrNull = StringNumbersKt.toFloatOrNull("0." + StringsKt.trim(subsecString).toString());
            Integer valueOf = floatOrNull != null ? Integer.valueOf((int) (1000000 * floatOrNull.floatValue())) : null;
            if (valueOf != null) {
                microseconds = valueOf.intValue();
            }
        }
        ParsePosition parsePosition = new ParsePosition(0);
        // parse with a ParsePosition returns null on failure instead of throwing, and text after
        // the pattern is ignored.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date parse = simpleDateFormat.parse(dateTimeOriginal, parsePosition);
            if (parse == null) {
                return null;
            }
            // Milliseconds times 1000 plus the fraction, so "1970:01:01 00:00:01" with subsecond
            // "5" gives 1500000.
            return Long.valueOf((parse.getTime() * 1000) + microseconds);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // Returns the GPS date and time in microseconds since the epoch, falling back to the original date and time.
    public static final Long getGpsTimestampMillis(ExifReader reader) {
        Long l;
        int microseconds = 0;
        Intrinsics.checkNotNullParameter(reader, "<this>");
        Pattern SGWordNotAllZerosPattern = Pattern.compile(".*[1-9].*");
        String gpsDate = reader.getTag("GPSDateStamp");
        String gpsTime = reader.getTag("GPSTimeStamp");
        String subsecString = reader.getTag("SubSecTimeOriginal");
        if (subsecString != null) {
            Float floatOrNull = StringNumbersKt.toFloatOrNull("0." + StringsKt.trim(subsecString).toString());
            Integer valueOf = floatOrNull != null ? Integer.valueOf((int) (1000000 * floatOrNull.floatValue())) : null;
            if (valueOf != null) {
                microseconds = valueOf.intValue();
            }
        }
        // Both tags must be present and at least one must hold a nonzero digit, so "0000:00:00"
        // with "12:30:00" still goes on to parsing.
        if (gpsDate == null || gpsTime == null || !(SGWordNotAllZerosPattern.matcher(gpsDate).matches() || SGWordNotAllZerosPattern.matcher(gpsTime).matches())) {
            l = null;
        } else {
            boolean z = false;
            // Exactly the epoch date with midnight is treated as unset and falls through to the
            // original date.
            if (Intrinsics.areEqual(gpsDate, "1970:01:01") && Intrinsics.areEqual(gpsTime, "00:00:00")) {
                z = true;
            }
            if (!z) {
                String dateStr = StringConcat3.concat(gpsDate, " ", gpsTime);
                ParsePosition parsePosition = new ParsePosition(0);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.ENGLISH);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    Date parse = simpleDateFormat.parse(dateStr, parsePosition);
                    if (parse != null) {
                        // Parsed as UTC and returned with no zone shift, unlike the fallback.
                        l = Long.valueOf((parse.getTime() * 1000) + microseconds);
                    } else {
                        l = null;
                    }
                } catch (IllegalArgumentException e) {
                    l = null;
                }
            } else {
                l = null;
            }
        }
        if (l != null) {
            return l;
        }
        Long dateTimeOriginalMillis = getDateTimeOriginalMillis(reader);
        if (dateTimeOriginalMillis != null) {
            // The original date was parsed as UTC, so the default zone's offset is subtracted to
            // read it as local time. The offset is looked up at the instant in milliseconds and
            // scaled to microseconds, so in a UTC+8 zone 28800000 ms becomes 28800000000
            // microseconds.
            return Long.valueOf(dateTimeOriginalMillis.longValue() - (TimeZone.getDefault().getOffset(dateTimeOriginalMillis.longValue() / 1000) * 1000L));
        }
        return null;
    }
}
