package unnamed;

import kotlin.text.StringsKt;

/**
 * Stands for kotlin.text.StringsKt; each member hands on to the real function.
 */
public final class StringChecks {

    private StringChecks() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** endsWith(suffix, ignoreCase) with Kotlin's default-argument mask (bit 2: ignoreCase). */
    public static boolean endsWith(String text, String suffix, boolean ignoreCase, int defaults) {
        return StringsKt.endsWith(text, suffix, (defaults & 2) == 0 && ignoreCase);
    }
}
