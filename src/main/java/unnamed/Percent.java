/*
 * Percentage value spec that checks its range when built and compares by exact float value.
 */
package unnamed;

import java.util.Arrays;

public final class Percent extends ValueSpec {
    public static final int DEFAULT_VALUE = 0;
    public final float percent;
    
    public Percent() {
        // The no-argument form stores -1, a value the checking constructor would reject.
        this.percent = -1.0f;
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof Percent && this.percent == ((Percent)o).percent;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] { this.percent });
    }

    public Percent(final float n) {
        // Both ends are inclusive: 0 and 100 pass, while 100.5 and -0.1 fail. NaN also fails,
        // because every comparison with it is false.
        ArgumentChecks.checkArgument(n >= 0.0f && n <= 100.0f, "percent must be in the range of [0, 100]");
        this.percent = n;
    }
}
