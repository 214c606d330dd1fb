/*
 * Converts the time since a start value into milliseconds as a double.
 */
package unnamed;

import android.os.SystemClock;

public final class TimeUtil {
    public static final double NANOS_TO_MILLIS = 1.0 / Math.pow(10.0, 6.0);
    public static final int DEFAULT_FLAGS = 0;

    public static double elapsedMillisSince(long start) {
        // start must come from elapsedRealtimeNanos. Example: 2,500,000 ns elapsed gives 2.5.
        return (SystemClock.elapsedRealtimeNanos() - start) * NANOS_TO_MILLIS;
    }
}
