package unnamed;

import kotlin.text.StringsKt;

/**
 * Stands for kotlin.text.StringsKt; each member hands on to the real function.
 */
public final class StringUtils4 {

    private StringUtils4() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** CharSequence.isEmpty(), an inline function of the real class. */
    public static boolean isEmpty(CharSequence text) {
        return text.length() == 0;
    }

    /** CharSequence?.isNullOrEmpty(), an inline function of the real class. */
    public static boolean isStringNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean regionMatches(String text, int thisOffset, String other, int otherOffset, int length,
            boolean ignoreCase) {
        return StringsKt.regionMatches(text, thisOffset, other, otherOffset, length, ignoreCase);
    }

    /** contains(other, ignoreCase) with Kotlin's default-argument mask (bit 2: ignoreCase). */
    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int defaults) {
        return StringsKt.contains(text, other, (defaults & 2) == 0 && ignoreCase);
    }

    /** startsWith(prefix, ignoreCase) with Kotlin's default-argument mask (bit 2: ignoreCase). */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int defaults) {
        return StringsKt.startsWith(text, prefix, (defaults & 2) == 0 && ignoreCase);
    }
}
