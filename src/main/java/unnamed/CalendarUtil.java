/*
 * Returns a new Calendar in the time zone named by zoneId, set to the given epoch milliseconds.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

public final class CalendarUtil {
    public static Calendar getCalendarInZone(String zoneId, Calendar calendar, long millis) {
        // An unrecognized zone id falls back to GMT, as TimeZone.getTimeZone does.
        Calendar calendar2 = Calendar.getInstance(TimeZone.getTimeZone(zoneId));
        calendar2.setTimeInMillis(millis);
        return calendar2;
    }
}
