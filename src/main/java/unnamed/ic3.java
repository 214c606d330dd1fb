package unnamed;

import kotlin.comparisons.ComparisonsKt;

/**
 * Stands for kotlin.comparisons.ComparisonsKt (obfuscated name): c is compareValues.
 */
public final class ic3 {

    private ic3() {
    }

    public static <T extends Comparable<?>> int c(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }
}
