package unnamed;

import kotlin.math.MathKt;

/**
 * Stands for kotlin.math.MathKt (obfuscated name): i is roundToInt.
 */
public final class xu {

    private xu() {
    }

    public static int i(float value) {
        return MathKt.roundToInt(value);
    }
}
