package unnamed;

import kotlin.text.StringsKt;

/**
 * Stands for kotlin.text.StringsKt; each member hands on to the real function.
 */
public final class StringExtensions {

    private StringExtensions() {
    }

    /** contains(other, ignoreCase) with Kotlin's default-argument mask (bit 2: ignoreCase). */
    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int defaults) {
        return StringsKt.contains(text, other, (defaults & 2) == 0 && ignoreCase);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** startsWith(prefix, ignoreCase) with Kotlin's default-argument mask (bit 2: ignoreCase). */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int defaults) {
        return StringsKt.startsWith(text, prefix, (defaults & 2) == 0 && ignoreCase);
    }

    /** replace(oldValue, newValue, ignoreCase) with Kotlin's default-argument mask (bit 4: ignoreCase). */
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int defaults) {
        return StringsKt.replace(text, oldValue, newValue, (defaults & 4) == 0 && ignoreCase);
    }
}
