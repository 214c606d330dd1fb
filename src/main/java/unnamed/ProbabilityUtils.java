/*
 * Returns fallback for null; otherwise true only for a non-NaN value within 0 to 1 inclusive.
 */
package unnamed;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class ProbabilityUtils {
    public static boolean isValidFraction(Double fraction, boolean fallback) {
        return (fraction == null) ? fallback : ( !fraction.isNaN() && !(fraction > 1.0) && !(fraction < 0.0) );
    }
}
